/*
 * Looks up an order's details by POSTing order_no to PAY_CC_HOST plus /merchant/app/order/detail,
 * with the auth token in the query string, and parses the reply as OrderTradeResultEntity.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.OrderTradeResultEntity;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情查询请求
 * 
 * 
 */
public final class OrderTradeRequest extends ApiRequest {
	private String orderNo;
	private String authToken;

	/**
	 * @param orderNo
	 *            订单id
	 * @param authToken
	 *            登录获取的authtoken
	 */
	public OrderTradeRequest(String orderNo, String authToken) {
		this.orderNo = orderNo;
		this.authToken = authToken;
	}

	@Override
	public String getUrl() {
		return Constants.PAY_CC_HOST + "/merchant/app/order/detail?authtoken=" + authToken;
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();

		try {
			// This key is snake_case, unlike the camelCase keys of the paging requests.
			jsonObject.put("order_no", orderNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return OrderTradeResultEntity.class;
	}
}
