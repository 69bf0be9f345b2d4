/*
 * Handler bound to VersionDescriptionActivity whose handleMessage ignores every message, so
 * anything sent to it has no effect.
 */
package com.jd.voucher.ui.activity;

import android.os.Handler;
import android.os.Message;

final class VersionDescriptionHandler extends Handler {
	final VersionDescriptionActivity activity;

	VersionDescriptionHandler(VersionDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
