/*
 * Stand-in for the andbase library's AbHttpUtil: GET and form POST requests over
 * HttpURLConnection on a background thread, with the listener's callbacks posted to the main
 * thread.
 */
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbHttpUtil {

	private static AbHttpUtil instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized AbHttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new AbHttpUtil();
		}
		return instance;
	}

	/** onStart now, then onSuccess (status 200) or onFailure, then onFinish. */
	public void get(final String url, final AbStringHttpResponseListener listener) {
		request(url, null, listener);
	}

	/** A GET with the parameters in its query. */
	public void get(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
		request(url + "?" + params.getParamString(), null, listener);
	}

	/** A POST with the parameters as its form body. */
	public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
		request(url, params.getParamString(), listener);
	}

	private void request(final String url, final String form, final AbStringHttpResponseListener listener) {
		listener.onStart();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String content;
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					if (form != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						try (OutputStream out = conn.getOutputStream()) {
							out.write(form.getBytes("UTF-8"));
						}
					}
					status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					content = in == null ? "" : read(in);
					conn.disconnect();
				} catch (Exception e) {
					error = e;
					content = e.toString();
				}
				final int code = status;
				final String body = content;
				final Throwable failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null && code == HttpURLConnection.HTTP_OK) {
							listener.onSuccess(code, body);
						} else {
							listener.onFailure(code, body, failure);
						}
						listener.onFinish();
					}
				});
			}
		});
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
