/*
 * Reads device facts for display: the screen size in pixels, the SIM operator name and this app's
 * versionCode.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DevicesUtil {
	// 分辨率，如 1080x1920
	public static String getDisplay(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	// 运营商
	public static String getCarrierType(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
	}

	public static int getVersionCode(Context context) {
		try {
			// The versionCode is the one declared in this app's installed package, and the method
			// returns 0 when the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
