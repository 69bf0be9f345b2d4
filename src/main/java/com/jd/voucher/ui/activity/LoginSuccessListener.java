package com.jd.voucher.ui.activity;

import com.jd.voucher.push.UpdateListener;

final class LoginSuccessListener implements UpdateListener {
	final LoginActivity activity;

	LoginSuccessListener(LoginActivity paramLoginActivity) {

		this.activity = paramLoginActivity;
	}

	@Override
	public final void onCancel() {
		// a login tapped before the check ended has counted the check already
		if (!this.activity.userInfoLoaded) {
			LoginActivity.markUserInfoLoaded(this.activity);
			LoginActivity.onRequestFinished(this.activity);
		}
		this.activity.dismissDialog();
	}
}
