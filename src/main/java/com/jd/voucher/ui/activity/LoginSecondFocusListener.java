/*
 * Second focus listener for the login screen; like LoginFocusListener, it ignores every focus
 * change.
 */
package com.jd.voucher.ui.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class LoginSecondFocusListener implements OnFocusChangeListener {
	final LoginActivity activity;

	LoginSecondFocusListener(LoginActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {

	}
}
