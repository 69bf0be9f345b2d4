package com.jd.voucher.api.request;

import com.jd.voucher.entity.PaymentRecordData;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预结算记录
 * 
 * 
 */
public final class ReadymoneyRecordRequest extends ApiRequest {
	public long resId;
	public String authToken;
	public int pageNum;
	public int pageSize;

	/**
	 * @param resId
	 *            商户id
	 * @param authToken
	 *            登录获取的authtoken
	 * @param pageNum
	 *            当前页码
	 * @param pageSize
	 *            每页大小
	 */
	public ReadymoneyRecordRequest(long resId, String authToken, int pageNum,
			int pageSize) {
		this.resId = resId;
		this.authToken = authToken;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		// Sends the same body as VerifyRecordRequest to a different path. It parses into
		// PaymentRecordData, like PayRecordsRequest.
		return Constants.API_BASE_URL + "/checkverifyrecord/get";
	}

	@Override
	public JSONObject getParams() {
		// The token goes in the body under "authtoken". The public fields are read when this runs,
		// so edits after construction take effect.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("resId", resId);
			jsonObject.put("authtoken", authToken);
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
