package com.jd.voucher.a.network;

import com.android.volley.Response;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.a.callback.Callback;

import org.json.JSONObject;

/**
 * 成功回调
 * 
 * 
 */
final class ResultResponseListener<DataType> implements Response.Listener<JSONObject> {
	private final Callback callback;
	private final ApiRequest request;
	final RequestManager owner;

	ResultResponseListener(RequestManager requestManager, ApiRequest request,
			Callback callback) {
		this.owner = requestManager;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// The stored request is not passed on here. Only the callback and the raw JSON reach
		// handleReadymoneyResponse, and nothing is logged.
		RequestManager.handleReadymoneyResponse(callback, response);
	}

}
