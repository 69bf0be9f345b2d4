/*
 * Queries the trade behind a payment code by POSTing code and authtoken as JSON to API_BASE_URL
 * plus /paycoderepeal/get, and parses the reply as CodeTradeResultEntity.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.CodeTradeResultEntity;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款二维码交易查询请求
 * 
 * 
 */
public final class CodeTradeRequest extends ApiRequest {
	private String authToken;
	private String code;

	/**
	 * @param authToken
	 *            登录获取的authtoken
	 * @param code
	 *            付款码
	 */
	public CodeTradeRequest(String authToken, String code) {
		this.authToken = authToken;
		this.code = code;
	}

	@Override
	public String getUrl() {
		return Constants.API_BASE_URL + "/paycoderepeal/get";
	}

	@Override
	public JSONObject getParams() {
		// Both values go in the body, not the URL; a null value leaves its key out of the JSON.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("code", code);
			jsonObject.put("authtoken", authToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return CodeTradeResultEntity.class;
	}
}
