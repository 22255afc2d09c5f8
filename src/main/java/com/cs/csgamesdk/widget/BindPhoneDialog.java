/*
 * Lets a logged-in user bind a phone number with two requests to the same endpoint, both sent with
 * do=bind_cellphone. Step 1, from the validate-code button, sends only the number so the server
 * issues a code. Step 2, from the bind button, sends the number with the entered captcha and
 * unbind=0. When step 2 returns status "0", the dialog broadcasts the masked number on the
 * com.cs.csgamesdk.bindphonereceiver action and closes, and after either step the server message
 * is shown through CommonUtil.showMessage.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;

import org.apache.http.Header;

public class BindPhoneDialog extends BaseDialog {
	private Context mContext;
	private TextView mTxtUserName;// 用户名
	private EditText mEtValidate;// 验证码
	private EditText mEtphoneNumber;// 手机号码
	private Button mBtnBind;// 绑定手机
	private Button mBtnValidateCode;// 获取验证码
	private ImageView mImgBack;

	public BindPhoneDialog(Context context) {
		super(context,true);
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		// View ids are looked up by name at runtime and are not constants, so this is an if chain
		// rather than a switch.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindphone_bind")) {
			bindPhone();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindphone_validatecode")) {
			getValidateCode();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_bindphone_back")) {
			dismiss();
		}
	}

	private void getValidateCode() {// 获取验证码
		final String phoneNumber = mEtphoneNumber.getText().toString().trim();
		// The number is checked locally before any request, and an invalid one stops here with a
		// message.
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("do", "bind_cellphone");
		params.put("step", "1");
		params.put("cellphone", phoneNumber);
		JHttpClient.post(getContext(), Constant.URL_BINDPHONE, params, Response.class, new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(), "正在下发验证码...")) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Response data) {
				// Step 1 only shows the server message and changes no dialog state, so the user
				// can request a code again.
				CommonUtil.showMessage(BindPhoneDialog.this.getContext(), data.getMsg());
			}
		});
	}

	private void bindPhone() {
		final String validateCode = mEtValidate.getText().toString().trim();// 用户输入的验证码
		// The code is checked first, so when both fields are wrong the user sees the code prompt
		// before the format error.
		if (TextUtils.isEmpty(validateCode)) {
			CommonUtil.showMessage(getContext(), "请输入验证码");
			return;
		}
		final String phoneNumber = mEtphoneNumber.getText().toString().trim();// 手机号码
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("do", "bind_cellphone");
		params.put("step", "2");
		params.put("cellphone", phoneNumber);
		params.put("captcha", validateCode);
		params.put("unbind", "0");
		JHttpClient.post(getContext(), Constant.URL_BINDPHONE, params, Response.class, new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(), "正在下发验证码...")) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Response data) {
				// Only status "0" counts as success; any other status leaves the dialog open and
				// just shows the server message.
				if (data.getStatus().equals("0")) {
					Intent bindPhoneIntent = new Intent("com.cs.csgamesdk.bindphonereceiver");
					// Receivers get the number as returned by getNotCompletePhoneNumber, not the
					// full typed value.
					bindPhoneIntent.putExtra("phoneNumber", CommonUtil.getNotCompletePhoneNumber(phoneNumber));
					BindPhoneDialog.this.getContext().sendBroadcast(bindPhoneIntent);
					// The message on the next line is still shown after dismiss, through the same
					// context.
					BindPhoneDialog.this.dismiss();
				}
				CommonUtil.showMessage(BindPhoneDialog.this.getContext(), data.getMsg());
			}
		});
	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_bindphone_username");
		mEtValidate = (EditText) findViewById("et_bindphone_validate");
		mEtphoneNumber = (EditText) findViewById("et_bindphone_phonenumber");
		mBtnBind = (Button) findViewById("btn_bindphone_bind");
		mBtnValidateCode = (Button) findViewById("btn_bindphone_validatecode");
		mImgBack = (ImageView) findViewById("img_bindphone_back");
	}

	@Override
	protected void processLogic() {
		// Shows the username of the last account saved under "cslogin"; with none, the text view
		// keeps its layout default.
		Account lastLoginAccount = CommonUtil.getLastLoginAccount("cslogin");
		if (lastLoginAccount != null) {
			mTxtUserName.setText(lastLoginAccount.getUserName());
		}
	}

	@Override
	protected void setListener() {
		mBtnBind.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_bind_mobile");
	}

}
