/*
 * Classifies a failed Volley request the same way as the default error listener and reports it
 * through RequestManager.notifyFailure. It adds one case: an error that is itself a TimeoutError
 * also maps to code 112 with the timeout message.
 */
package com.jd.voucher.a.network;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 服务器端请求失败回调
 * 
 * 
 */
final class TimeoutErrorListener<DataType> implements Response.ErrorListener {
	private final Callback callback;
	final RequestManager owner;

	TimeoutErrorListener(RequestManager requestManager, Callback callback) {
		this.owner = requestManager;
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		String code = "-1";
		String msg = "";

		// The status code is set first and may then be overwritten by one of the cause or type
		// checks below.
		if (error != null && error.networkResponse != null) {
			code = error.networkResponse.statusCode + "";
		}
		msg = error != null ? error.getMessage() : "";
		Logger.log("#Request Resut#", "errorMessage = " + msg, "e");
		if (error != null && error.getCause() instanceof ConnectException) {
			code = "110";
			msg = owner.context.getString(R.string.network_error);
		} else if (error != null && error.getCause() instanceof SocketTimeoutException) {
			code = "112";
			msg = owner.context.getString(R.string.network_timeout);
		} else if (error != null && error instanceof TimeoutError) {
			code = "112";
			msg = owner.context.getString(R.string.network_timeout);
		}

		RequestManager.notifyFailure(code, msg, callback);
	}
}
