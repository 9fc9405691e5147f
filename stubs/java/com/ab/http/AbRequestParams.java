/*
 * Stand-in for the andbase library's AbRequestParams: a request's parameters, each name and value
 * sent URL-encoded in UTF-8, in the order they were put.
 */
package com.ab.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/** name=value pairs joined by '&', as a query or a form body. */
	public String getParamString() {
		StringBuilder encoded = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (encoded.length() > 0) {
					encoded.append('&');
				}
				encoded.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return encoded.toString();
	}
}
