/*
 * Sends a collection to PC_PLATFORM_HOST plus /pay. The auth token goes in the query string, the
 * amount and seed go in the JSON body, and the reply parses as CollectEntity.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.CollectEntity;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款二维码收款的网络请求
 * 
 * 
 */
public final class CollectRequest extends ApiRequest {
	private String authToken;

	private String amount;

	private String seed;

	/**
	 * @param amount
	 *            金额
	 * @param authToken
	 *            登录获取的token
	 * @param seed
	 *            二维码保存的种子码
	 */
	public CollectRequest(String amount, String authToken, String seed) {
		this.authToken = authToken;
		this.amount = amount;
		this.seed = seed;
	}

	@Override
	public String getUrl() {
		// The token is concatenated as is; a null token yields the literal text "authtoken=null".
		return Constants.PC_PLATFORM_HOST + "/pay?authtoken=" + authToken;
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();

		try {
			// The amount stays a JSON string; for example, "12.50" is sent quoted, not as a
			// number.
			jsonObject.put("amount", amount);
			jsonObject.put("seed", seed);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return CollectEntity.class;
	}
}
