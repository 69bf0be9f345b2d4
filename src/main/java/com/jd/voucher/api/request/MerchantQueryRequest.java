/*
 * Submits a device token by POSTing deviceId, authtoken, token and a type flag to API_BASE_URL
 * plus /token/operate, and parses the reply as ResposeTokenData.
 */
package com.jd.voucher.api.request;

import com.android.volley.Request;
import com.jd.voucher.entity.ResposeTokenData;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;
import com.jd.voucher.util.Util;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交设备token的网络请求
 * 
 * 
 */
public final class MerchantQueryRequest extends ApiRequest {

	private String authToken;
	private String token;

	/**
	 * @param authToken
	 *            登录成功获取的authtoken
	 * @param token
	 *            要提交的token
	 */
	public MerchantQueryRequest(String authToken, String token) {
		this.authToken = authToken;
		this.token = token;
	}

	@Override
	public String getUrl() {
		return Constants.API_BASE_URL + "/token/operate";
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();

		try {
			// The device id is read when the body is built rather than at construction.
			jsonObject.put("deviceId", Util.getDeviceId());
			jsonObject.put("authtoken", authToken);
			jsonObject.put("token", token);
			// Sent as the integer 1, while LoginRequest sends its userType as a string.
			jsonObject.put("type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return ResposeTokenData.class;
	}

	@Override
	public int getMethod() {
		// Returns the same POST that the inherited default already gives.
		return Request.Method.POST;
	}
}
