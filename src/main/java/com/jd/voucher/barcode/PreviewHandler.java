/*
 * Main-thread handler owned by CaptureActivity for two messages. Message 1 dismisses the popup
 * window if it is showing. Message 2, sent by CollectCallback after some failures, shows the
 * preview and scan line again and asks the CaptureHandler for restart_preview at once.
 */
package com.jd.voucher.barcode;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jd.voucher.R;

final class PreviewHandler extends Handler {
	final CaptureActivity activity;

	PreviewHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
			}
			break;

		// 提交失败，无法获取返回消息时
		case 2:
			activity.scanPreview.setVisibility(View.VISIBLE);
			activity.scanAnimalImage.setVisibility(View.VISIBLE);
			activity.scanAnimation.start();
			// 重启扫描引擎
			if (activity.scanHandler != null) {
				// Any pending restart_preview is removed first, so only this immediate one stays
				// queued.
				activity.scanHandler.removeMessages(R.id.restart_preview);
				activity.scanHandler.sendEmptyMessage(R.id.restart_preview);
			}
			break;
		}
	}
}
