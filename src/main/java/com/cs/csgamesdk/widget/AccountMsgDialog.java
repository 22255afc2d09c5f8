/*
 * Shows a dialog listing twelve device and game details as label and value rows. Labels are
 * appended to keys in loadLayout and values to values in processLogic, and the adapter pairs them
 * by index, so both lists must be appended in the same order and to the same length. Values come
 * from device queries, Build fields, the package name and the game parameters in
 * CSGameSDK.mGameParams, and the back image closes the dialog.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.csgamesdk.http.utils.NetWorkUtil;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountMsgDialog extends BaseDialog {
	private ListView lv_account_msg;
	/**
	 * Row texts: its size sets the row count, and entry i is shown beside entry i of keys.
	 */
	private List<String> values = new ArrayList<String>();
	private List<String> keys = new ArrayList<String>();
	private Context mContext;
	private AccountAdapter adapter;

	public AccountMsgDialog(Context context) {
		super(context, 0.9f);
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "img_floatmenu_back")) {
			dismiss();
		}
	}

	@Override
	protected void findViewById() {
		lv_account_msg = (ListView) findViewById("lv_account_msg");
	}

	@Override
	protected void processLogic() {
		adapter = new AccountAdapter();
		if (values != null) {
			lv_account_msg.setAdapter(adapter);
		}
		String imei = DeviceManager.getInstance().getImei(mContext);
		String phoneModel = Build.MODEL; // 手机型号
		String mobileSystem = "Android " + Build.VERSION.RELEASE;
		String network = NetWorkUtil.getNetworkType(mContext);
		String server = CSGameSDK.mGameParams.getDeveloperServer();
		// The SDK version shown is this fixed literal, not a value read at runtime.
		String sdkversion = "2.1.1";
		String packagename = mContext.getPackageName();
		String gameid = CSGameSDK.mGameParams.getGameId();
		String gamename = CSGameSDK.mGameParams.getGame();
		String display = DevicesUtil.getDisplay(mContext);
		String carrierName = DevicesUtil.getCarrierType(mContext);
		String gameversion = DevicesUtil.getVersionCode(mContext) + "";
		// A null or empty carrier becomes "unknown" so that row never shows blank.
		if (carrierName == null || carrierName.equals("")) {
			carrierName = "unknown";
		}
		// Order matters: index 0, "Android " plus the release (e.g. "Android 9"), sits beside
		// "设备系统", index 1 Build.MODEL beside "设备model", and so on down to gamename beside "游戏别名"
		// at index 11.
		values.add(mobileSystem);
		values.add(phoneModel);
		values.add(display);
		values.add(gameversion);
		values.add(carrierName);
		values.add(sdkversion);
		values.add(packagename);
		values.add(server);
		values.add(imei);
		values.add(gameid);
		values.add(network);
		values.add(gamename);
	}

	@Override
	protected void setListener() {
		findViewById("img_floatmenu_back").setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_account_msg");
		keys.add("设备系统");
		keys.add("设备model");
		keys.add("设备分辨率");
		keys.add("游戏version");
		keys.add("运营商");
		keys.add("SDK版本");
		keys.add("游戏包名");
		keys.add("游戏server");
		keys.add("设备标识");
		keys.add("游戏Id");
		keys.add("网络类型");
		keys.add("游戏别名");
	}

	class AccountAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from values alone, so keys must hold at least as many entries or
			// keys.get in getView throws.
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the account-find row layout: its username field shows the label and its
			// login-time field shows the value.
			View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "cs_adapter_accountfind"), parent, false);
			TextView key = view.findViewById(ResourceUtil.getId(mContext, "txt_accountfind_username"));
			TextView value = view.findViewById(ResourceUtil.getId(mContext, "txt_accountfind_logintime"));
			key.setText(keys.get(position));
			value.setText(values.get(position));
			return view;
		}

	}

}
