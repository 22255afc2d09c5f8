/*
 * A progress dialog showing the given message that the user cannot cancel, so only dismiss closes
 * it.
 */
package com.cs.csgamesdk.http.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shown while a request runs.
 */
public class DefaultHttpProgress extends ProgressDialog {
	public DefaultHttpProgress(Context context, String message) {
		super(context);
		setMessage(message);
		setCancelable(false);
	}
}
