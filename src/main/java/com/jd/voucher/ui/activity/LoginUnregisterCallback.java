package com.jd.voucher.ui.activity;

import com.jd.voucher.a.callback.Callback;

/**
 * Reply to the deletion of this device's old push token after a successful login. The home page
 * opens once this and the update check have both finished.
 */
final class LoginUnregisterCallback implements Callback {
	final LoginActivity activity;

	LoginUnregisterCallback(LoginActivity paramLoginActivity) {

		this.activity = paramLoginActivity;
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		this.activity.showErrorDialog(paramString2);
	}

	@Override
	public final void onFinish() {
		LoginActivity.onRequestFinished(this.activity);
	}

	@Override
	public final void onSuccess(Object paramObject, String paramString) {
		LoginActivity.markLoginSucceeded(this.activity);
	}
}
