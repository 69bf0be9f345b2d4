/*
 * Turns a Volley error into the app's failure code and message and passes them, with the request's
 * callback, to RequestManager.notifyFailure. The code becomes the HTTP status when a response
 * exists. A connect failure or a timeout then replaces both code and message with "110" or "112"
 * and a network string read from the owner's context.
 */
package com.jd.voucher.a.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 服务器端出错监听器
 * 
 * 
 */
final class RecordErrorListener<DataType> implements Response.ErrorListener {
	private final Callback callback;
	final RequestManager owner;

	RecordErrorListener(RequestManager requestManager, Callback callback) {
		this.owner = requestManager;
		this.callback = callback;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		// Stays "-1" when no HTTP response came back. If there was one, its status replaces it, so
		// a 500 reply gives code "500".
		String code = "-1";
		String msg = "";

		if (error != null && error.networkResponse != null) {
			code = error.networkResponse.statusCode + "";
		}
		// The raw Volley message is logged before any network override, so the log keeps it even
		// when the caller gets the localized text.
		msg = error != null ? error.getMessage() : "";
		Logger.log("#Request Resut#", "errorMessage = " + msg, "e");
		// A connect failure or socket timeout overrides any status code. Only the first matching
		// cause is used.
		if (error != null && error.getCause() instanceof ConnectException) {
			code = "110";
			msg = owner.context.getString(R.string.network_error);
		} else if (error != null && error.getCause() instanceof SocketTimeoutException) {
			code = "112";
			msg = owner.context.getString(R.string.network_timeout);
		}

		RequestManager.notifyFailure(code, msg, callback);
	}
}
