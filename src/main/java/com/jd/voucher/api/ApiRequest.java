package com.jd.voucher.api;

import com.android.volley.Request;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 请求的抽象父类，定义了请求的url,params和返回结果类型.<br>
 * 网络请求都应该继承自该类,然后自己实现url,参数，以及结果返回类型。
 * 
 */
public abstract class ApiRequest {
	/**
	 * getUrl为返回当前请求的url
	 * 
	 * @return String
	 */
	public abstract String getUrl();

	/**
	 * getParams获取请求需要的参数
	 * 
	 * @return JSONObject
	 */
	public abstract JSONObject getParams();

	/**
	 * getResponseType获取请求结果返回类型
	 * 
	 * @return Type
	 */
	public abstract Type getResponseType();

	/**
	 * 请求方式，默认为POST
	 */
	public int getMethod() {
		// Subclasses that do not override this are POST. UpdateVersionRequest and LogoutRequest
		// override it to GET.
		return Request.Method.POST;
	}
}
