/*
 * Checks for an app update with a GET to /androidversion/get/ followed by the version id, and
 * parses the reply as UpdateVersionEntity.
 */
package com.jd.voucher.api.request;

import com.android.volley.Request;
import com.jd.voucher.entity.UpdateVersionEntity;
import com.jd.voucher.api.ApiRequest;
import com.jd.voucher.util.Constants;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 版本更新的网络请求
 * 
 */
public final class UpdateVersionRequest extends ApiRequest {
	private int versionId;

	/**
	 * @param versionId
	 *            版本Id
	 */
	public UpdateVersionRequest(int versionId) {
		this.versionId = versionId;
	}

	@Override
	public String getUrl() {
		return Constants.API_BASE_URL + "/androidversion/get/" + versionId;
	}

	@Override
	public JSONObject getParams() {
		// There is no body; the id travels only in the path, so versionId 12 gives a URL ending
		// /androidversion/get/12.
		return null;
	}

	@Override
	public Type getResponseType() {
		return UpdateVersionEntity.class;
	}
	
	@Override
	public int getMethod() {
		return Request.Method.GET;
	}
}
