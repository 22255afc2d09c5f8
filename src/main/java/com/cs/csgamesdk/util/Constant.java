package com.cs.csgamesdk.util;

public class Constant {
	/** The game server; the Java system property "csgamesdk.server" points the SDK at another one. */
	public static final String BASE_URL = System.getProperty("csgamesdk.server", "https://s.gamesdk.example");
	public static final String URL_DEVICEID = BASE_URL + "/device/device_id.php";
	public static final String URL_BINDPHONE = BASE_URL + "/users/users_do.php";
}
