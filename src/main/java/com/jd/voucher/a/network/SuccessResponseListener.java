/*
 * Takes a successful JSON response from Volley, logs it at debug level under the "jdsh" tag, and
 * hands it, together with the originating ApiRequest and the callback, to
 * RequestManager.handleSimpleResponse.
 */
package com.jd.voucher.a.network;

import com.android.volley.Response;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.util.Logger;

import org.json.JSONObject;

/**
 * 请求成功回调
 * 
 * 
 */
final class SuccessResponseListener<DataType> implements Response.Listener<JSONObject> {
	private final Callback callback;
	/**
	 * Kept so that handleSimpleResponse receives the request that produced the response.
	 */
	private final ApiRequest request;
	final RequestManager owner;

	SuccessResponseListener(RequestManager requestManager, ApiRequest request,
			Callback callback) {
		this.owner = requestManager;
		this.request = request;
		this.callback = callback;
	}
	
	@Override
	public final void onResponse(JSONObject response) {
		Logger.log("jdsh", "response = " + response, "d");

		RequestManager.handleSimpleResponse(request, callback, response);
	}
}
