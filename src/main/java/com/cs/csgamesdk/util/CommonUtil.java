package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cs.csgamesdk.entity.Account;
import com.google.gson.Gson;

import java.io.File;

public class CommonUtil {
	// 1开头的11位手机号码
	public static boolean isPhoneNumber(String phoneNumber) {
		return phoneNumber.matches("1\\d{10}");
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	// 隐藏中间四位：138****5678
	public static String getNotCompletePhoneNumber(String phoneNumber) {
		return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
	}

	/**
	 * The accounts saved under name are a JSON array in external storage, newest last. Returns
	 * null when there is none.
	 */
	public static Account getLastLoginAccount(String name) {
		String json = UniqueIDUtil.readFile(UniqueIDUtil.getSDPath() + File.separator + name);
		Account[] accounts = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Account[].class);
		return accounts == null || accounts.length == 0 ? null : accounts[accounts.length - 1];
	}
}
