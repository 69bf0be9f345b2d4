/*
 * Queries an order's refund by POSTing order_no to PAY_CC_HOST plus /merchant/app/order/refund,
 * with the token in the query string, and parses the reply as RefundResultEntity.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.RefundResultEntity;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款单查询请求
 * 
 * 
 */
public final class RefundQueryRequest extends ApiRequest {
	private String orderNo;
	private String authToken;

	/**
	 * @param orderNo
	 *            订单id
	 * @param authToken
	 *            登录获取的authtoken
	 */
	public RefundQueryRequest(String orderNo, String authToken) {
		this.orderNo = orderNo;
		this.authToken = authToken;
	}

	@Override
	public String getUrl() {
		return Constants.PAY_CC_HOST + "/merchant/app/order/refund?authtoken=" + authToken;
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();

		try {
			// Uses the same snake_case key and body shape as OrderTradeRequest; only the path and
			// result type differ.
			jsonObject.put("order_no", orderNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return RefundResultEntity.class;
	}

}
