/*
 * Logs out with a GET to /token/delete/ followed by the device id, with an empty body and a null
 * response type.
 */
package com.jd.voucher.api.request;

import com.android.volley.Request;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;
import com.jd.voucher.util.Util;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 登出的网络请求 
 * 
 */
public final class LogoutRequest extends ApiRequest {

	public LogoutRequest() {
	}

	@Override
	public String getUrl() {
		// The device id is read from Util on every getUrl call, not stored.
		return Constants.API_BASE_URL + "/token/delete/" + Util.getDeviceId();
	}

	@Override
	public JSONObject getParams() {
		return new JSONObject();
	}

	@Override
	public Type getResponseType() {
		return null;
	}
	
	@Override
	public int getMethod() {
		return Request.Method.GET;
	}
}
