/*
 * Supplies, as an ApiRequest, the URL, the JSON body and the reply type for one page of a
 * merchant's verify records. The fields are public and getParams reads them each time it runs.
 * Setting pageNum on the same object therefore changes the page that the next body built asks for.
 */
package com.jd.voucher.api.request;

import com.jd.voucher.entity.RecordData;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验券记录
 * 
 * 
 */
public final class VerifyRecordRequest extends ApiRequest {
	public long resId;
	public String authToken;
	public int pageNum;
	public int pageSize;

	/**
	 * @param resId
	 *            商户id
	 * @param authToken
	 *            　登录获取的authtoken
	 * @param pageNum
	 *            当前页码
	 * @param pageSize
	 *            每页大小
	 */
	public VerifyRecordRequest(long resId, String authToken,
			int pageNum, int pageSize) {
		this.resId = resId;
		this.authToken = authToken;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		// Sends the same body as ReadymoneyRecordRequest to a different path. It parses into
		// RecordData.
		return Constants.API_BASE_URL + "/verifyrecord/get";
	}

	@Override
	public JSONObject getParams() {
		// resId is sent as a JSON long, and the paging values as numbers. The token goes under
		// "authtoken" in the body.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("resId", resId);
			jsonObject.put("authtoken", authToken);
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("pageSize", pageSize);
		} catch (JSONException e) {
			// The keys put before the failure are still returned, so the body may lack the later
			// paging values.
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public Type getResponseType() {
		return RecordData.class;
	}
}
