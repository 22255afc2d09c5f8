/*
 * Holds a server reply's status and msg fields, filled from JSON.
 */
package com.cs.csgamesdk.http.response;

public class Response {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
