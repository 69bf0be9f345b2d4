/*
 * Callback whose success, failure and finish handlers all do nothing, so the outcome of any
 * request given to it is ignored.
 */
package com.jd.voucher.ui.activity;

import com.jd.voucher.a.callback.Callback;

final class LoginEmptyCallback implements Callback {
	final LoginActivity activity;

	LoginEmptyCallback(LoginActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorCode, String errorMessage) {

	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onSuccess(Object data, String message) {

	}
}
