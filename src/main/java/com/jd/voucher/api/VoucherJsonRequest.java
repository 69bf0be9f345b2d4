/*
 * A Volley JSON object request with a 30-second timeout, no retries, and an optional override of
 * the request headers.
 */
package com.jd.voucher.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * JsonRequest,设置了默认超时时间为30秒
 * 
 * 
 */
public final class VoucherJsonRequest extends JsonObjectRequest {
	private RetryPolicy retryPolicy;
	private Map<String, String> headers;
	private int timeoutMs = 30000;

	public VoucherJsonRequest(int method, String url, JSONObject jsonRequest,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		// Field initializers have already run by the time this line executes, so the policy is
		// built with timeoutMs equal to 30000.
		setRetryPolicy(getRetryPolicy());
	}

	public void clearHeaders() {
		headers = null;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Returns the stored map when one is set; after clearHeaders it falls back to Volley's
		// default headers.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	public RetryPolicy getRetryPolicy() {
		if (retryPolicy == null) {
			// Built once and then reused; maxRetries 0 means a single attempt, so a request that
			// takes longer than 30000 ms fails without being resent.
			retryPolicy = new DefaultRetryPolicy(timeoutMs, 0, 1);
		}
		return retryPolicy;
	}
}
