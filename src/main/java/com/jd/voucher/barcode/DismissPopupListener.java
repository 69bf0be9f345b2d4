/*
 * Click listener set on the top layout in surfaceCreated; it dismisses the activity's popup window
 * when one is showing.
 */
package com.jd.voucher.barcode;

import android.view.View;

final class DismissPopupListener implements View.OnClickListener {
	final CaptureActivity activity;

	DismissPopupListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
	}
}
