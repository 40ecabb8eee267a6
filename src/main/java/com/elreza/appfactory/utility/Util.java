/*
 * Provides a blocking helper that posts JSON over HTTP, plus string reads and writes on the
 * private "appfactory" shared preferences file.
 */
package com.elreza.appfactory.utility;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Util {
	private static final String Tag = "Util";
	private static final String SHARES = "appfactory";

	/**
	 * 以 UTF-8 向服务器 POST 一段 JSON，返回服务器的应答；连不上服务器时返回 null。
	 */
	public static String run(String url, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are in milliseconds: 10 seconds to connect and 30 seconds to read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/json; charset=utf-8");
			// The body is written and its stream closed before getInputStream, which is the call
			// that sends the request and waits for the reply.
			try (OutputStream out = conn.getOutputStream()) {
				// json must not be null, since getBytes on null throws NullPointerException, which
				// the IOException handler below does not catch.
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			// HttpURLConnection throws IOException here when the status is 400 or above, so error
			// replies also end in the null return.
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
				return body.toString(StandardCharsets.UTF_8.name());
			}
		} catch (IOException e) {
			Log.e(Tag, "run " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on success and on failure, releasing the connection in both cases.
				conn.disconnect();
			}
		}
	}

	public static String getStringFromShares(Context context, String key,
			String defValue) {
		return context.getSharedPreferences(SHARES, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	public static void setStringToShares(Context context, String key,
			String value) {
		// commit writes synchronously and returns whether it succeeded; that result is ignored
		// here.
		context.getSharedPreferences(SHARES, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
}
