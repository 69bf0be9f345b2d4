package com.jd.voucher.ui.activity;

import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.a.callback.Callback;

final class LoginResultCallback implements Callback {
	final LoginActivity activity;

	LoginResultCallback(LoginActivity paramLoginActivity) {

		this.activity = paramLoginActivity;
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		this.activity.showErrorDialog(paramString2);
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onSuccess(Object paramObject, String paramString) {
		final RestaurantUser user = (RestaurantUser) paramObject;
		if (user == null)
			Toast.makeText(this.activity, "登录出错", Toast.LENGTH_LONG).show();
		else {
			((BaseApplication) activity.getApplication()).currentUser = user;
			activity.handler.sendEmptyMessageDelayed(0, 300L);
		}
	}
}
