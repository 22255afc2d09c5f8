/*
 * Collects a request's form fields in the order they are put and turns them into a UTF-8
 * url-encoded body. A repeated key is kept as a separate field, not replaced.
 */
package com.cs.csgamesdk.http.httplibrary;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * A request's form fields.
 */
public class RequestParams {
	private List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void put(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	public HttpEntity getEntity() throws UnsupportedEncodingException {
		return new UrlEncodedFormEntity(params, "utf-8");
	}
}
