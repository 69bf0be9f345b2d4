/*
 * Submits the typed code when the keyboard's search action fires. It repeats handleResult's token
 * check: with no user or an empty token it shows a toast, logs out and hides progress; otherwise
 * it passes the field's text to submitCode. It returns true only when a code was sent, so any
 * other action is left unconsumed.
 */
package com.jd.voucher.barcode;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.entity.RestaurantUser;

final class InputSubmitListener implements TextView.OnEditorActionListener {
	final CaptureActivity activity;

	InputSubmitListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isSend = false;
		// 正常激活提交事件
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.showProgress();
			// 校验当前令牌
			BaseApplication app = (BaseApplication)activity.getApplication();
			RestaurantUser u = app.currentUser;
			
			if (u == null || TextUtils.isEmpty(u.authtoken)) {
				Toast.makeText(activity, activity.getString(R.string.relogin_tip),
						Toast.LENGTH_LONG).show();
				activity.logout();
				activity.dismissProgress();
				return isSend;
			}
			
			// 通过网络发送提交信息
			isSend = true;
			String result = activity.codeInput.getText().toString();
			activity.submitCode(result);
		}
		return isSend;
	}
}
