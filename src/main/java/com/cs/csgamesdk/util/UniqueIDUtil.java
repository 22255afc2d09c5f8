/*
 * Resolves one device identifier string for the SDK by checking three sources in turn: the
 * "CSUNIQUEID" preference, then a hidden ".csunique" file at the external storage root, then a GET
 * to the device-id endpoint. A value found lower down is copied back up: a file value is stored in
 * the preference, and a server value is stored in both the preference and the file. The lookups
 * touch the file only when WRITE_EXTERNAL_STORAGE is granted and external storage is mounted. The
 * synchronous overload does the same local lookup but never contacts the server and never writes
 * the preference.
 */
package com.cs.csgamesdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cs.csgamesdk.http.utils.CSMasterAsyTask;
import com.cs.csgamesdk.http.utils.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UniqueIDUtil {
	/**
	 * Delivers the id through callBack.onSuccess with code 1, either at once when a local copy
	 * exists or later from the HTTP response. On cancel only an error is logged and callBack is
	 * not called, and a JSON parse failure also ends without a callback.
	 */
	public static void getUniqueId(final Context context, final CSCallback<String> callBack) {
		String uniqueid = (String) SharedPreferenceUtil.getPreference(context, "CSUNIQUEID", ""); // 优先从preference中获取
		// Because && short-circuits, the permission check runs only when the preference is empty,
		// so a stored id is returned even without storage permission.
		if (TextUtils.isEmpty(uniqueid) && verifyStoragePermissions(context)) { // 如果为空，尝试从存储器中读取
			String path = getSDPath();
			if (!TextUtils.isEmpty(path)) {
				// The file lives outside app data, so it is still found when the preference is
				// empty, for example after app data is cleared.
				uniqueid = UniqueIDUtil.readFile(path + File.separator + ".csunique");
				if (!TextUtils.isEmpty(uniqueid)) {
					// Copies the file value into the preference so later calls stop at the first
					// check.
					SharedPreferenceUtil.savePreference(context, "CSUNIQUEID", uniqueid);
				}
			}
		}
		Log.d("csgame", "uniqueid:" + uniqueid);
		if (TextUtils.isEmpty(uniqueid)) { // 仍未能获取到，则从服务器拿
			HashMap<String, Object> map = new HashMap<String, Object>();
			CSMasterAsyTask.newInstance().doGET(Constant.URL_DEVICEID, map, new CSMasterHttpCallBack() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject json = new JSONObject(response);
						// "data" is read as a string and parsed again, which works whether the
						// server sends it as a nested object or as JSON text.
						JSONObject jsonid = new JSONObject(json.getString("data"));
						// The caller gets the id before it is persisted, and the preference and
						// file writes below follow in the same callback.
						callBack.onSuccess(1, jsonid.getString("device_id"));
						SharedPreferenceUtil.savePreference(context, "CSUNIQUEID", jsonid.getString("device_id"));
						// 保存到文件中
						String path = getSDPath();
						if (UniqueIDUtil.verifyStoragePermissions(context)) {
							if (!TextUtils.isEmpty(path)) {
								// This file copy is what the storage lookup above reads back
								// whenever the preference is empty.
								UniqueIDUtil.writeFile(path + File.separator + ".csunique", jsonid.getString("device_id"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCancel() {
					Log.e("csgame", "request device id faile");
				}
			});
		} else {
			callBack.onSuccess(1, uniqueid);
		}
	}

	public static String getUniqueId(Context context) {
		String uniqueid = (String) SharedPreferenceUtil.getPreference(context, "CSUNIQUEID", ""); // 优先从preference中获取
		if (TextUtils.isEmpty(uniqueid) && verifyStoragePermissions(context)) { // 如果为空，尝试从存储器中读取
			String path = getSDPath();
			if (!TextUtils.isEmpty(path)) {
				uniqueid = UniqueIDUtil.readFile(path + File.separator + ".csunique");
			}
		}
		return uniqueid;
	}

	// 取SD卡路径
	public static String getSDPath() {
		File sdDir = null;
		// Returns "" unless the state is MEDIA_MOUNTED, and callers treat that empty string as no
		// storage and skip file access.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		return sdDir == null ? "" : sdDir.toString();
	}

	/**
	 * Only checks WRITE_EXTERNAL_STORAGE and never requests it, so this is false until the host
	 * app has been granted it. The same check gates reading as well as writing.
	 */
	public static boolean verifyStoragePermissions(Context context) {
		// Check if we have write permission
		int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permission == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 写入文件
	 */
	public static boolean writeFile(String filePath, String content) {

		// getParent() is null for a bare file name, so filePath must include a directory; callers
		// here pass the storage root plus a name.
		File file = new File(filePath);
		File fileparent = new File(file.getParent());
		if (!fileparent.exists()) {
			fileparent.mkdirs();
		}

		// A createNewFile failure is only printed; the FileOutputStream below also creates the
		// file, and any failure there makes the method return false.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		BufferedOutputStream bos = null;
		try {
			// FileOutputStream truncates, so the file holds only the latest content.
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bos.write(content.getBytes("utf-8"));
			bos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取文件
	 * 
	 * @return 字符串形式的文件内容
	 */
	public static String readFile(String filePath) {

		// Returns "" when the path is missing or is a directory, and whatever was read so far if
		// an exception occurs midway.
		String result = "";
		File file = new File(filePath);

		if (file.exists() && file.isFile()) {
			StringBuilder sb = new StringBuilder("");

			BufferedInputStream bis = null;
			try {
				bis = new BufferedInputStream(new FileInputStream(file));
				// 读取到字符数组中
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = bis.read(buf)) > 0) {
					sb.append(new String(buf, 0, len));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			result = sb.toString();
		}
		return result;
	}
}
