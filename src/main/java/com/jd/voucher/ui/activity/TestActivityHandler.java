/*
 * Handler tied to TestActivity whose handleMessage ignores every message, so anything sent to it
 * is dropped.
 */
package com.jd.voucher.ui.activity;

import android.os.Handler;
import android.os.Message;

final class TestActivityHandler extends Handler {
	final TestActivity activity;

	TestActivityHandler(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
