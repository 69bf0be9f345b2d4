/*
 * Turns a failed Volley request into a string code and message and passes them, with the stored
 * callback, to RequestManager.notifyFailure. An HTTP status becomes the code when the error
 * carries a response. A ConnectException cause replaces that code with 110 and a
 * SocketTimeoutException cause with 112, each with a localized message read through the owner's
 * context.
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
 * 默认的服务器端出错监听器
 * 
 * 
 */

final class DefaultErrorListener<DataType> implements Response.ErrorListener {

	private final Callback callback;
	final RequestManager owner;
	
	DefaultErrorListener(RequestManager requestManager, Callback callback) {
		this.owner = requestManager;
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// These defaults are what reach notifyFailure when error is null: code "-1" and an empty
		// message.
		String code = "-1";
		String msg = "";

		if (error != null && error.networkResponse != null) {
			code = error.networkResponse.statusCode + "";
		}
		msg = error != null ? error.getMessage() : "";
		Logger.log("#Request Resut#", "errorMessage = " + msg, "e");
		// Only the direct cause is checked, and it overrides any status code; for example, status
		// 500 with a ConnectException cause becomes code "110".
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
