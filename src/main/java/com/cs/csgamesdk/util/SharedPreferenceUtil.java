package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("csgamesdk", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the stored value, or defaultValue when the key has none.
	 */
	public static Object getPreference(Context context, String key, Object defaultValue) {
		Object value = getPreferences(context).getAll().get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * Values are stored as their text.
	 */
	public static void savePreference(Context context, String key, Object value) {
		getPreferences(context).edit().putString(key, String.valueOf(value)).apply();
	}
}
