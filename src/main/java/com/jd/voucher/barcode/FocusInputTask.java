/*
 * Scheduled by onResume in manual mode to run 500 ms after resume; it makes the code field
 * focusable, focuses it and asks for the keyboard.
 */
package com.jd.voucher.barcode;

import java.util.TimerTask;

final class FocusInputTask extends TimerTask {
	final CaptureActivity activity;

	FocusInputTask(CaptureActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		activity.codeInput.setFocusable(true);
		activity.codeInput.setFocusableInTouchMode(true);// 如果不设置，那么无法弹出软键盘
		activity.codeInput.requestFocus();
		activity.showKeyboard();
	}
}
