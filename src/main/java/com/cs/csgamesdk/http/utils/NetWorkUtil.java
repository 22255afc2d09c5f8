/*
 * Asks ConnectivityManager for the active network and returns its type name, or a fixed marker
 * when there is none. The caller needs the ACCESS_NETWORK_STATE permission.
 */
package com.cs.csgamesdk.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
	// 当前网络类型，如 WIFI、MOBILE；无网络时为 "none"
	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "none" : info.getTypeName();
	}
}
