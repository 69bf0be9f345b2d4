/*
 * Listens to the shrink-and-move animation from handleResult. When it ends, the scan preview
 * becomes invisible until scanning is restarted.
 */
package com.jd.voucher.barcode;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	final CaptureActivity activity;

	HideAnimationListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.scanPreview.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
