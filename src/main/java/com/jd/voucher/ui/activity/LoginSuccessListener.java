/*
 * Update-check listener for the login screen. On cancel it marks the check done and counts it as a
 * finished request, at most once, and then dismisses the dialog.
 */
package com.jd.voucher.ui.activity;

import com.jd.voucher.push.UpdateListener;

final class LoginSuccessListener implements UpdateListener {
	final LoginActivity activity;

	LoginSuccessListener(LoginActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		// a login tapped before the check ended has counted the check already
		if (!this.activity.updateCheckDone) {
			LoginActivity.markUpdateCheckDone(this.activity);
			LoginActivity.onRequestFinished(this.activity);
		}
		// The dialog is dismissed even when the check had already been counted.
		this.activity.dismissDialog();
	}
}
