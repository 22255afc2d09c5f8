/*
 * Runs a GET on a new thread for each call and hands the outcome to the main thread through a
 * Handler on the main looper, so the callbacks may touch views. The params map becomes the query
 * string. Any IOException, including a failed connection or an HTTP error status that makes
 * openStream throw, ends in onCancel instead of onResponse.
 */
package com.cs.csgamesdk.http.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a request off the main thread and answers on the main thread: onResponse with the body,
 * or onCancel when the request fails.
 */
public class CSMasterAsyTask {
	public static CSMasterAsyTask newInstance() {
		return new CSMasterAsyTask();
	}

	public void doGET(final String url, final Map<String, Object> params, final CSMasterHttpCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					StringBuilder query = new StringBuilder();
					// Each key and its String.valueOf value are URL-encoded, the first pair
					// prefixed by "?" and the rest by "&": {a=1, b=x y} gives "?a=1&b=x+y". Pairs
					// follow the map's iteration order, and an empty map leaves the URL unchanged.
					for (Map.Entry<String, Object> param : params.entrySet()) {
						query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(param.getKey(), "utf-8"))
								.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "utf-8"));
					}
					InputStream in = new URL(url + query).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					in.close();
					body = out.toString("utf-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Copied into a final local so the posted Runnable can capture it, with null
				// marking a failure.
				final String response = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							callBack.onCancel();
						} else {
							callBack.onResponse(response);
						}
					}
				});
			}
		}).start();
	}
}
