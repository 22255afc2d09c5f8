package com.cs.csgamesdk.http.work;

import com.cs.csgamesdk.http.progress.DefaultHttpProgress;

import org.apache.http.Header;

/**
 * Shows its progress while the request runs; onSuccess gets the reply read into T.
 */
public abstract class ProgressDataCallback<T> {
	private DefaultHttpProgress progress;

	public ProgressDataCallback(DefaultHttpProgress progress) {
		this.progress = progress;
	}

	public abstract void onSuccess(int statusCode, Header[] headers, T data);

	void onStart() {
		progress.show();
	}

	void onFinish() {
		progress.dismiss();
	}
}
