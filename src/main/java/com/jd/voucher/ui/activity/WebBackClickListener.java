/*
 * Click listener on the web screen that finishes WebActivity as soon as it is clicked.
 */
package com.jd.voucher.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class WebBackClickListener implements OnClickListener {
	final WebActivity activity;

	WebBackClickListener(WebActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
