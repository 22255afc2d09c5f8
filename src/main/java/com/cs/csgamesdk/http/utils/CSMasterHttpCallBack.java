/*
 * Gets a GET's result on the main thread: the body, or onCancel on failure.
 */
package com.cs.csgamesdk.http.utils;

public interface CSMasterHttpCallBack {
	void onResponse(String response);

	void onCancel();
}
