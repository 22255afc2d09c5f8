package com.cs.csgamesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceManager {
	private static final DeviceManager INSTANCE = new DeviceManager();

	public static DeviceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The IMEI, or "" where the phone refuses it (no READ_PHONE_STATE, or a newer Android).
	 */
	public String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
