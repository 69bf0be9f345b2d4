/*
 * Relays file transfer events to a BaseCallback. The no-argument a() reports fixed "success"
 * strings and then calls onFinish. The progress a() forwards counts to onProgress after the
 * superclass hook runs. The error a() sorts the failure by its cause into code 110 or 112, or else
 * "-1", and reports it through RequestManager.notifyFailure.
 */
package com.jd.voucher.a.network;

import com.jd.voucher.R;
import com.jd.voucher.a.callback.BaseCallback;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 文件下载监听器
 * 
 */
final class FileDownloadListener extends com.a.a.c.a.d<File> {
	private final BaseCallback callback;
	final RequestManager owner;

	FileDownloadListener(RequestManager requestManager, BaseCallback callback) {
		this.owner = requestManager;
		this.callback = callback;
	}

	@Override
	public final void a() {
		// Fixed strings go to onSuccess rather than the file, and onSuccess runs before onFinish.
		callback.onSuccess("success", "success");
		callback.onFinish();
	}

	@Override
	public final void a(long currentCount, long totalCount, boolean isUploading) {
		// The superclass handling runs first; isUploading is not passed on to the callback.
		super.a(currentCount, totalCount, isUploading);
		callback.onProgress(currentCount, totalCount);
	}

	@Override
	public final void a(com.a.a.b.b error) {
		if (error != null) {
			error.printStackTrace();
		}
		String code = "-1";
		// Unlike the Volley listeners, even an unclassified failure gets the network_error text,
		// with code "-1".
		String msg = owner.context.getString(R.string.network_error);
		// SocketException and NoHttpResponseException count as connection failures (110), and
		// ConnectTimeoutException counts with socket timeouts (112).
		if (error != null
				&& (error.getCause() instanceof ConnectException
						|| error.getCause() instanceof SocketException || error.getCause() instanceof NoHttpResponseException)) {
			code = "110";
			msg = owner.context.getString(R.string.network_error);
		} else if (error != null
				&& (error.getCause() instanceof SocketTimeoutException || error
						.getCause() instanceof ConnectTimeoutException)) {
			code = "112";
			msg = owner.context.getString(R.string.network_timeout);
		}
		RequestManager.notifyFailure(code, msg, callback);
	}

}
