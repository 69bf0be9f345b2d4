/*
 * Callback for the logout request. It finishes the given activity on both success and failure, and
 * onFinish does nothing.
 */
package com.jd.voucher;

import com.jd.voucher.a.callback.Callback;

final class FinishCallback implements Callback<String> {
    private final BaseActivity activity;

    @Override
    public final void onFinish()
    {
    }

    @Override
    public final void onSuccess(String data, String message)
    {
        activity.finish();
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage)
    {
        activity.finish();
    }

    FinishCallback(BaseActivity activity) {
		super();
		this.activity = activity;
	}

}
