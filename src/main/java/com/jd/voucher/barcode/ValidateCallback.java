/*
 * Shows a ValidateRequest reply on ValidateActivity. On success it clears the typed code in manual
 * input mode and shows the name, the formatted price with 元, and the success and failure counts.
 */
package com.jd.voucher.barcode;

import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.entity.ValidateEntity;
import com.jd.voucher.util.Util;

/**
 * Reply to ValidateRequest. Failures go through CollectCallback's handling; onFinish closes the
 * progress dialog.
 */
final class ValidateCallback implements Callback<ValidateEntity> {
	final ValidateActivity activity;

	ValidateCallback(final ValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.dismissProgress();
	}

	@Override
	public void onSuccess(ValidateEntity et, String message) {
		// codeInput may be null, so it is checked before the text is cleared.
		if (activity.manualInputMode && activity.codeInput != null) {
			activity.codeInput.setText("");
		}
		// A reply without data shows the server's message.
		if (et == null) {
			activity.showSuccess(message, "");
			return;
		}
		activity.showSuccess(et.name + " " + Util.formatDecimal(et.price) + "元",
				"成功" + et.successcount + "张，失败" + et.failcount + "张");
	}

	@Override
	public void onFailure(String code, String message) {
		// A new CollectCallback is made for each failure only to reuse its onFailure on the same
		// activity.
		new CollectCallback(activity).onFailure(code, message);
	}
}
