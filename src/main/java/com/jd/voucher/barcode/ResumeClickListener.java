/*
 * Button action of every result dialog. It closes the dialog and, outside manual mode, shows the
 * preview and scan line again and queues restart_preview after 3000 ms.
 */
package com.jd.voucher.barcode;

import android.view.View;

import com.jd.voucher.R;

final class ResumeClickListener implements View.OnClickListener {
	final CaptureActivity activity;

	ResumeClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissDialog();
		if (!activity.manualInputMode) {
			activity.scanPreview.setVisibility(View.VISIBLE);
			activity.scanAnimalImage.setVisibility(View.VISIBLE);
			activity.scanAnimation.start();

			if (activity.scanHandler != null) {
				// 3秒之后重新发布冻结画面的消息
				activity.scanHandler.sendEmptyMessageDelayed(R.id.restart_preview,
						3000);
			}
		}
	}
}
