/*
 * Fetches the latest bill from PAY_CC_HOST with the token and a timestamp in the query string and
 * an empty body, and parses the reply as LastPaymentRecordData.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.LastPaymentRecordData;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 获取最近一笔付款记录的网络请求
 * 
 * 
 */
public final class LastPaymentRecordRequest extends ApiRequest {
	/**
	 * This is public and read on each getUrl call, so changing it after construction changes the
	 * next URL.
	 */
	public String authToken;

	/**
	 * @param authToken
	 *            登录获取的authtoken
	 */
	public LastPaymentRecordRequest(String authToken) {
		this.authToken = authToken;
	}

	@Override
	public String getUrl() {
		// The millisecond timestamp gives every call a different URL.
		return (Constants.PAY_CC_HOST
				+ "/merchant/client/latest/bill" + "?authtoken=" + authToken)
				+ "&time=" + System.currentTimeMillis();
	}

	@Override
	public JSONObject getParams() {
		return new JSONObject();
	}

	@Override
	public Type getResponseType() {
		return LastPaymentRecordData.class;
	}
}
