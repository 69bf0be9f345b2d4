/*
 * Handles the reply to a collect request for a CaptureActivity. On success it clears manual input,
 * hides progress and, when data is present, opens CollectResultActivity with the CollectEntity and
 * closes the scanner. On failure the code chooses between logging out everywhere, a toast followed
 * by a scan restart, or an error dialog.
 */
package com.jd.voucher.barcode;

import android.content.Intent;
import android.widget.Toast;

import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.entity.CollectEntity;
import com.jd.voucher.ui.activity.CollectResultActivity;

final class CollectCallback implements Callback{
	final CaptureActivity activity;
	
	CollectCallback(final CaptureActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFinish() {
	
	}

	@Override
	public void onSuccess(Object data, String message) {
		CollectEntity et = (CollectEntity) data;
		// The field is cleared only in manual mode, before the result screen opens.
		if (activity.manualInputMode && activity.codeInput != null) {
			activity.codeInput.setText("");
		}
		activity.dismissProgress();
		if (et != null) {
			Intent i = new Intent(activity, CollectResultActivity.class);
			i.putExtra("collectEntity", et);
			activity.startActivity(i);
			activity.finish();
		}
	}

	@Override
	public void onFailure(String code, String message) {
		// This code skips dismissProgress because logoutAll finishes the activity and onDestroy
		// dismisses the progress dialog.
		if ("BUI0002".equals(code)) {
			activity.logoutAll();
			return;
		}
		activity.dismissProgress();

		// The server message is replaced by a fixed local tip. In scan mode, message 2 restarts
		// scanning after 2000 ms.
		if ("SYS9999".equals(code)) {
			message = activity.getString(R.string.scan_fail_common_tip);
			Toast.makeText(activity.getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
			if (!activity.manualInputMode) {
				activity.handler.sendEmptyMessageDelayed(2, 2000);
			}
			return;
		}

		// These codes show the server's own message and, in scan mode, restart scanning after 3000
		// ms.
		if ("119".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
			if (!activity.manualInputMode) {
				activity.handler.sendEmptyMessageDelayed(2, 3000);
			}
			return;
		}
		if ("110".equals(code) || "112".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
			if (!activity.manualInputMode) {
				activity.handler.sendEmptyMessageDelayed(2, 3000);
			}
			return;
		}

		// Any other code ends in an error dialog, whose button resumes scanning. Two codes swap
		// the server message for local strings.
		if ("BUI0010".equals(code)) {
			message = activity.getString(R.string.scan_invalide_voucher);
		} else if ("BUI0050".equals(code)) {
			message = activity.getString(R.string.scan_invalide_mt_locked);
		}
		activity.showResult(false, message, "");		
	}
}
