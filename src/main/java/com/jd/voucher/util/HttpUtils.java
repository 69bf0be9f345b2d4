/*
 * Opens a GET on a URL and closes streams. In both, an IOException is printed as a stack trace
 * instead of being thrown.
 */
package com.jd.voucher.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtils {

	/**
	 * GETs the url and returns the response body, or null when the request fails.
	 */
	public static InputStream openStream(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// getInputStream throws for HTTP statuses of 400 and above, so those also return null.
			return conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Closes a stream, such as one that openStream gave, which also frees its connection; null is
	 * skipped.
	 */
	public static void close(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
