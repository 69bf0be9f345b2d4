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

	LoginSubmitCallback(LoginActivity paramLoginActivity) {

		this.activity = paramLoginActivity;
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		
       
        		LoginActivity.showLoginForm(activity);
        		String errorInfo = TextUtils.isEmpty(paramString2) ? activity
        				.getString(R.string.common_error) : paramString2;
			activity.showErrorDialog(errorInfo);

		
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final void onSuccess(Object paramObject, String paramString) {
		final RestaurantUser user = (RestaurantUser) paramObject;
		if (user == null) {
			Toast.makeText(activity, "登录出错", Toast.LENGTH_LONG).show();
			LoginActivity.showLoginForm(activity);
		} else {

			((BaseApplication) activity.getApplication()).currentUser = user;
			String paramName = "YOUR_DES_KEY";
			String userToken = DesCipher.encrypt(
					activity.usernameEdit.getText().toString().trim(),
					paramName);
			String passToken = DesCipher
					.encrypt(activity.passwordEdit.getText().toString().trim(),
							paramName);

			ConfigStore.writeConfig("user_name", userToken, activity
					.getApplicationContext());

			ConfigStore.writeConfig("password", passToken, activity
					.getApplicationContext());

			activity.handler.sendEmptyMessageDelayed(0, 300L);
		}
	}
}
