/*
 * Holds one saved login account's user name, filled from JSON by Gson.
 */
package com.cs.csgamesdk.entity;

public class Account {
	private String userName;

	public String getUserName() {
		return userName;
	}
}
