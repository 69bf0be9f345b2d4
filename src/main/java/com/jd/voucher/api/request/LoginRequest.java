/*
 * Logs a merchant in by POSTing name, password and a fixed user type to API_BASE_URL plus
 * /login/get, and parses the reply as RestaurantUser.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的网络请求 
 *
 */
public final class LoginRequest extends ApiRequest {
	private String name;
	private String password;

	/**
	 * @param name　商户用户名
	 * @param password　商户密码
	 */
	public LoginRequest(String name, String password) {
		this.name = name;
		this.password = password;
	}

	@Override
	public String getUrl() {
		return Constants.API_BASE_URL + "/login/get";
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("name", name);
			jsonObject.put("password", password);
			// The user type is always sent as the string "2", not the number 2.
			jsonObject.put("userType", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return RestaurantUser.class;
	}
}
