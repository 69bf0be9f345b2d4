/*
 * Fetches the information shown in the scan dialog by POSTing merno, code and authtoken to
 * API_BASE_URL plus /mealticketvalid/get, and parses the reply as ValidateEntity.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.ValidateEntity;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取扫描对话框所需信息的网络请求
 * 
 * 
 */
public final class ValidateRequest extends ApiRequest {
	private String merno;
	private String code;
	private String authToken;

	/**
	 * @param merno
	 *            商户编码
	 * @param authToken
	 *            登录成功获取的authtoken
	 * @param code
	 *            优惠券
	 */
	public ValidateRequest(String merno, String authToken, String code) {
		// The parameter order is merno, authToken, code, which differs from the field order, so
		// callers must pass the token second and the code last.
		this.merno = merno;
		this.code = code;
		this.authToken = authToken;
	}

	@Override
	public String getUrl() {
		return Constants.API_BASE_URL + "/mealticketvalid/get";
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("merno", merno);
			jsonObject.put("code", code);
			jsonObject.put("authtoken", authToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return ValidateEntity.class;
	}
}
