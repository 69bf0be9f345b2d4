/*
 * Callback for MainActivity whose three methods have empty bodies, so success, failure and finish
 * results passed to it change nothing.
 */
package com.jd.voucher.ui.activity;

import com.jd.voucher.a.callback.Callback;

final class MainActivityCallback implements Callback {

	final MainActivity activity;

	MainActivityCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object, String msg) {

	}

	@Override
	public final void onFailure(String errorcode, String message) {

	}

	@Override
	public final void onFinish() {

	}
}
