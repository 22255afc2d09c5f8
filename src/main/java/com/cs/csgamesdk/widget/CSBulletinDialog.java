/*
 * Shows an announcement dialog that renders an HTML body in a WebView under a title line, with an
 * optional button that opens a link. The four-argument constructor supplies title, url and
 * content, and the two-argument one sets none of them. findViewById sets the title and shows the
 * button only when url is non-null. processLogic configures the WebView and loads the body, and
 * onClick either closes the dialog or opens the link.
 */
package com.cs.csgamesdk.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;

import java.nio.charset.StandardCharsets;

/*公告dialog*/
public class CSBulletinDialog extends BaseDialog {
    private TextView mTitle;
    private TextView mBulletin;
    private ImageView mClose;
    private Button btnGo;
    private String url;
    private String title;
    /**
     * Stays "" under the two-argument constructor, which does not assign it.
     */
    private String content = "";
    private WebView webView;

    public CSBulletinDialog(Context context, boolean isfullscreen) {
        super(context, isfullscreen);
    }
    public CSBulletinDialog(Context context,String title,String url,String content) {
        super(context, 1.0f);
        this.content=content;
        this.url=url;
        this.title=title;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getContext(), "cs_bulletin_close")) { // 退出，dismiss
            dismiss();
        }else if(v.getId() == ResourceUtil.getId(getContext(), "btn_click")){
            //跳转网页
            if(url != null){
                // ACTION_VIEW hands the link to whatever app handles that URI, outside this
                // dialog. Where none does, the tap does nothing.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById("txt_bulletin_title");
        mBulletin = (TextView) findViewById("txt_bulletin");
        btnGo=(Button)findViewById("btn_click");
        mClose = (ImageView) findViewById("cs_bulletin_close");
        webView = (WebView)findViewById("wb_notice");
        // The title is shown with "公告" appended, e.g. "Update" becomes "Update公告".
        mTitle.setText(this.title+ "公告");

        L.e("ext4",content);
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no link.
        if(url!=null){
            btnGo.setVisibility(View.VISIBLE);
        }else{
            btnGo.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void processLogic() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled so scripts in the announcement HTML can run.
        webSettings.setJavaScriptEnabled(true);
        //自适应大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        //自适应大小
        webSettings.setUseWideViewPort(true);
        //支持多窗口
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBlockNetworkImage(false);
        // 是否显示滚动条
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        L.e("url",url);
        Log.e("tag","返回html:"+content);
        // A body containing "img" is loaded as given. Any other body is wrapped in a padded grey
        // block with a 45px font. Base64 keeps '#' and '%' in the page from being read as URI syntax.
        String page;
        // This is a plain substring test, so text such as "imgs" with no image tag also skips the
        // wrapper, while "Server maintenance" gets wrapped.
        if(content.contains("img")){
            page = content;
        }else{
            Log.e("tag","样式："+content);
            page = "<style>body{margin:0; padding:6px;}</style> <div style=\"background:#f0f0f0; font-size: 45px;\">"+content+"</div>";
        }
        webView.loadData(Base64.encodeToString(page.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=UTF-8", "base64");
    }

    @Override
    protected void setListener() {
        mClose.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_bulletin");
    }
}
