/*
 * Passes the reply on to LoginActivity. A success marks the login as succeeded, a failure shows
 * the message in an error dialog, and onFinish reports to LoginActivity.onRequestFinished.
 */
package com.jd.voucher.ui.activity;

import com.jd.voucher.a.callback.Callback;

/**
 * Reply to the deletion of this device's old push token after a successful login. The home page
 * opens once this and the update check have both finished.
 */
final class LoginUnregisterCallback implements Callback {
	final LoginActivity activity;

	LoginUnregisterCallback(LoginActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorCode, String errorMessage) {
		this.activity.showErrorDialog(errorMessage);
	}

	@Override
	public final void onFinish() {
		LoginActivity.onRequestFinished(this.activity);
	}

	@Override
	public final void onSuccess(Object data, String message) {
		LoginActivity.markLoginSucceeded(this.activity);
	}
}
