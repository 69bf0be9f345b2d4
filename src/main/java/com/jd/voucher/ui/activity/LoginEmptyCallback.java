package com.jd.voucher.ui.activity;

import com.jd.voucher.a.callback.Callback;

final class LoginEmptyCallback implements Callback {
	final LoginActivity activity;

	LoginEmptyCallback(LoginActivity paramLoginActivity) {

		this.activity = paramLoginActivity;
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {

	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onSuccess(Object paramObject, String paramString) {

	}
}
