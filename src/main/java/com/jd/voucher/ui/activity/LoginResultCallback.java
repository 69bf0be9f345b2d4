/*
 * Login callback that stores the returned user on the application and then, 300 ms later, has
 * LoginHandler finish the login step. A null user shows an error toast, and a failure shows the
 * error dialog with the server message.
 */
package com.jd.voucher.ui.activity;

import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.a.callback.Callback;

final class LoginResultCallback implements Callback {
	final LoginActivity activity;

	LoginResultCallback(LoginActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorCode, String errorMessage) {
		this.activity.showErrorDialog(errorMessage);
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onSuccess(Object data, String message) {
		final RestaurantUser user = (RestaurantUser) data;
		if (user == null)
			Toast.makeText(this.activity, "登录出错", Toast.LENGTH_LONG).show();
		else {
			((BaseApplication) activity.getApplication()).currentUser = user;
			// The delayed message goes through the activity's handler, so the login step finishes
			// on that handler's thread.
			activity.handler.sendEmptyMessageDelayed(0, 300L);
		}
	}
}
