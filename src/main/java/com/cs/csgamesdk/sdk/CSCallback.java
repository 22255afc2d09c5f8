/*
 * Hands a numeric code and a result of type T back to the caller.
 */
package com.cs.csgamesdk.sdk;

public interface CSCallback<T> {
	void onSuccess(int code, T data);
}
