/*
 * Callback for submitting the login form. On success it keeps the user on the application,
 * encrypts the trimmed username and password with DesCipher, stores them through ConfigStore and
 * posts message 0 to LoginHandler after 300 ms. A null user or a failure brings the login form
 * back instead. onFinish does nothing.
 */
package com.jd.voucher.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.util.ConfigStore;
import com.jd.voucher.util.DesCipher;

final class LoginSubmitCallback implements Callback {
	final LoginActivity activity;

	LoginSubmitCallback(LoginActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFailure(String errorCode, String errorMessage) {
		
       
        		LoginActivity.showLoginForm(activity);
        		// An empty server message falls back to the common error string, so the dialog
        		// never shows blank text.
        		String errorInfo = TextUtils.isEmpty(errorMessage) ? activity
        				.getString(R.string.common_error) : errorMessage;
			activity.showErrorDialog(errorInfo);

		
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void onSuccess(Object data, String message) {
		final RestaurantUser user = (RestaurantUser) data;
		// A null user counts as a failed login even though the request itself reported success.
		if (user == null) {
			Toast.makeText(activity, "登录出错", Toast.LENGTH_LONG).show();
			LoginActivity.showLoginForm(activity);
		} else {

			((BaseApplication) activity.getApplication()).currentUser = user;
			String desKey = "YOUR_DES_KEY";
			// Both fields are read again at this point and trimmed, so surrounding spaces are
			// never stored.
			String encryptedUsername = DesCipher.encrypt(
					activity.usernameEdit.getText().toString().trim(),
					desKey);
			String encryptedPassword = DesCipher
					.encrypt(activity.passwordEdit.getText().toString().trim(),
							desKey);

			ConfigStore.writeConfig("user_name", encryptedUsername, activity
					.getApplicationContext());

			ConfigStore.writeConfig("password", encryptedPassword, activity
					.getApplicationContext());

			activity.handler.sendEmptyMessageDelayed(0, 300L);
		}
	}
}
