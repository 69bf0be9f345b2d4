/*
 * Requests one page of payment-code records by POSTing pageNum and pageSize to PAY_CC_HOST plus
 * /merchant/client/paycode/bill, with the token in the query string, and parses the reply as
 * PaymentCodeRecordsData.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.PaymentCodeRecordsData;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高返码记录请求
 * 
 * 
 */
public final class PaymentCodeRecordsRequest extends ApiRequest {
	/**
	 * Private, while the page fields are public and can be changed between sends.
	 */
	private String authToken;
	public int pageNum;
	public int pageSize;

	/**
	 * @param authToken
	 *            　登录获取的authtoken
	 * @param pageNum
	 *            当前页码
	 * @param pageSize
	 *            每页大小
	 */
	public PaymentCodeRecordsRequest(String authToken, int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.authToken = authToken;
	}

	@Override
	public String getUrl() {
		return Constants.PAY_CC_HOST + "/merchant/client/paycode/bill?authtoken=" + authToken;
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();

		try {
			// No merchant id is sent; apart from the page values, the token in the URL is the only
			// input.
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("pageSize", pageSize);			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return PaymentCodeRecordsData.class;
	}
}
