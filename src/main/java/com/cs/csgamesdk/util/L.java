package com.cs.csgamesdk.util;

import android.util.Log;

/* SDK日志 */
public class L {
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg)); // Log refuses a null message
	}
}
