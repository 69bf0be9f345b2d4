/*
 * Requests one page of payment records by POSTing merchantId, pageNum and pageSize to PAY_CC_HOST
 * plus /merchant/client/bill, with the token in the query string, and parses the reply as
 * PaymentRecordData.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.PaymentRecordData;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款记录
 * 
 * 
 */
public final class PayRecordsRequest extends ApiRequest {
	/**
	 * These public, non-final fields are read on each getUrl and getParams call, so a caller can
	 * change pageNum on the same instance and send it again for another page.
	 */
	public long merchantId;
	public String authToken;
	public int pageNum;
	public int pageSize;

	/**
	 * @param merchantId
	 *            商户id
	 * @param authToken
	 *            登录获取的authtoken
	 * @param pageNum
	 *            当前页码
	 * @param pageSize
	 *            每页的大小
	 */
	public PayRecordsRequest(long merchantId, String authToken, int pageNum,
			int pageSize) {
		this.merchantId = merchantId;
		this.authToken = authToken;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		return Constants.PAY_CC_HOST + "/merchant/client/bill?authtoken=" + authToken;
	}

	@Override
	public JSONObject getParams() {
		JSONObject jsonObject = new JSONObject();

		try {
			// merchantId goes in as a JSON number; page values are not range-checked, so 0 or
			// negative values are sent as given.
			jsonObject.put("merchantId", merchantId);
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("pageSize", pageSize);			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {

		return PaymentRecordData.class;
	}
}
