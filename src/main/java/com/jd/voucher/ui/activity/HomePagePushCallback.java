/*
 * Push-registration callback for the home page. Failure is only logged with its code and message;
 * success logs the token and passes it to HomePageActivity.registerPushToken.
 */
package com.jd.voucher.ui.activity;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

final class HomePagePushCallback implements XGIOperateCallback {
	final HomePageActivity activity;

	HomePagePushCallback(HomePageActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFail(Object data, int errCode, String msg) {
		Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:"
				+ errCode + ",msg:" + msg);

	}

	@Override
	public final void onSuccess(Object data, int flag) {
		Log.w("TPush", "+++ register push sucess. token:" + data);
		// The token arrives as an Object and is cast to String; a value of any other type would
		// throw ClassCastException here.
		HomePageActivity.registerPushToken(this.activity, (String) data);
	}
}
