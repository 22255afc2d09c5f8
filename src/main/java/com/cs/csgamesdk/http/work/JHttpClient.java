/*
 * Posts a form on a new thread and delivers the Gson-parsed reply through ProgressDataCallback,
 * using a Handler on the context's main looper.
 */
package com.cs.csgamesdk.http.work;

import android.content.Context;
import android.os.Handler;

import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class JHttpClient {
	/**
	 * Posts the form off the main thread and reads the JSON reply into clazz. On the main thread
	 * the progress closes, then onSuccess runs unless the request failed.
	 */
	public static <T> void post(Context context, final String url, final RequestParams params, final Class<T> clazz, final ProgressDataCallback<T> callback) {
		final Handler handler = new Handler(context.getMainLooper());
		// onStart shows the progress dialog on the caller's thread before the worker starts, so
		// that thread must be one that can show a dialog.
		callback.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpResponse response = null;
				T data = null;
				try {
					HttpPost post = new HttpPost(url);
					post.setEntity(params.getEntity());
					response = new DefaultHttpClient().execute(post);
					// A failed connection, an unparsable body or an empty or null JSON body leaves
					// data null. A reply with an error HTTP status but a parsable JSON body still
					// yields data.
					data = new Gson().fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), clazz);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final HttpResponse reply = response;
				final T result = data;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// onFinish runs first, so the progress closes on failure too. When result
						// is non-null, reply is as well, because data is set only after execute
						// has returned.
						callback.onFinish();
						if (result != null) {
							callback.onSuccess(reply.getStatusLine().getStatusCode(), reply.getAllHeaders(), result);
						}
					}
				});
			}
		}).start();
	}
}
