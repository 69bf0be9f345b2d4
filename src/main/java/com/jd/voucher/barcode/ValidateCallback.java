package com.jd.voucher.barcode;

import android.widget.Toast;

import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.entity.ValidateEntity;
import com.jd.voucher.util.Util;

/**
 * Reply to ValidateRequest. Failures are handled as in CollectCallback; onFinish closes the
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
		// BUI0002 logs out everywhere and finishes every registered activity, this one included.
		if ("BUI0002".equals(code)) {
			activity.logoutAll();
			return;
		}
		if ("SYS9999".equals(code) || "119".equals(code) || "110".equals(code) || "112".equals(code)) {
			if ("SYS9999".equals(code)) {
				message = activity.getString(R.string.scan_fail_common_tip);
			}
			Toast.makeText(activity.getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
			if (!activity.manualInputMode) {
				// In scan mode, message 2 restarts scanning. Manual mode keeps the typed code.
				activity.handler.sendEmptyMessageDelayed(2, "SYS9999".equals(code) ? 2000 : 3000);
			}
			return;
		}
		if ("BUI0010".equals(code)) {
			message = activity.getString(R.string.scan_invalide_voucher);
		} else if ("BUI0050".equals(code)) {
			message = activity.getString(R.string.scan_invalide_mt_locked);
		}
		activity.showResult(false, message, "");
	}
}
