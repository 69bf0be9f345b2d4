/*
 * Builds a POST to API_BASE_URL plus /mealticketrepeal/delete that carries the merchant number,
 * mmid and auth token in a JSON body, and parses the reply as MealticketInfoEntity.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.MealticketInfoEntity;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消単的网络请求
 * 
 * 
 */
public final class CancelOrderRequest extends ApiRequest {
	private String mmid;
	private String authToken;
	private String merchantNo;

	/**
	 * @param mmid
	 *            优惠券id
	 * @param authToken
	 *            登录获取的authtoken
	 * @param merchantNo
	 *            商户编码
	 */
	public CancelOrderRequest(String mmid, String authToken, String merchantNo) {
		this.mmid = mmid;
		this.authToken = authToken;
		this.merchantNo = merchantNo;
	}

	@Override
	public String getUrl() {
		return Constants.API_BASE_URL + "/mealticketrepeal/delete";
	}

	@Override
	public JSONObject getParams() {
		// Each call builds a new object from the private fields, so repeated calls produce equal
		// bodies.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("merno", merchantNo);
			jsonObject.put("mmid", mmid);
			jsonObject.put("authtoken", authToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return MealticketInfoEntity.class;
	}
}
