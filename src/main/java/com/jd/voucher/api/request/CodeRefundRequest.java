/*
 * Supplies, as an ApiRequest, the URL, the JSON body and the reply type (CodeRefundResultEntity)
 * for refunding one code. The constructor values go into the body exactly as given, with no check
 * or conversion.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.CodeRefundResultEntity;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款的网络请求
 * 
 * 
 */
public final class CodeRefundRequest extends ApiRequest {
	/**
	 * Set only in the constructor; getParams reads them each time it builds the body.
	 */
	private String authToken;
	private String type;
	private String mmid;

	/**
	 * @param authToken
	 *            登录token
	 * @param type
	 *            类型
	 * @param mmid
	 *            优惠券编码
	 */
	public CodeRefundRequest(String authToken, String type, String mmid) {
		this.authToken = authToken;
		this.type = type;
		this.mmid = mmid;
	}

	@Override
	public String getUrl() {
		// Posted to API_BASE_URL with the token inside the body.
		return Constants.API_BASE_URL + "/paycoderepeal/delete";
	}

	@Override
	public JSONObject getParams() {
		// Body keys are "authtoken", "mmid" and "type". On a JSONException the partly filled
		// object is returned.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("authtoken", authToken);
			jsonObject.put("mmid", mmid);
			jsonObject.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return CodeRefundResultEntity.class;
	}
}
