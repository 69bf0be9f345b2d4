/*
 * Click listener on the login screen that dismisses the current dialog and then shows the login
 * form again.
 */
package com.jd.voucher.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class LoginButtonListener implements OnClickListener {
	final LoginActivity activity;

	LoginButtonListener(LoginActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.dismissDialog();
		LoginActivity.showLoginForm(activity);
	}
}
