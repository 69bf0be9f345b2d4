/*
 * Callback that closes the given activity when the request reports either success or failure,
 * ignoring the payload and error details. onFinish does nothing, so closing never depends on it.
 */
package com.jd.voucher.ui.activity;

import com.jd.voucher.a.callback.Callback;

final class FinishCallback implements Callback {

	final BaseFragmentActivity activity;

	FinishCallback(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object, String msg) {
		activity.finish();
	}

	@Override
	public final void onFailure(String errorcode, String message) {
		activity.finish();
	}

	@Override
	public final void onFinish() {	}
}
