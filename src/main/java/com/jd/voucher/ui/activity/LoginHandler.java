/*
 * Handler for the login screen. Message 0, sent 300 ms after a successful login, unregisters push
 * and then dismisses the dialog; all other messages are ignored.
 */
package com.jd.voucher.ui.activity;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 0:
			LoginActivity.unregisterPush(this.activity);
			this.activity.dismissDialog();
			return;
		}
	}
}
