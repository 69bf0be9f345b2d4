/*
 * Callback for the request that cancels a code-based order on the refund info screen. A result of
 * "0" shows a success toast, returns RESULT_OK to the screen that started this one and finishes
 * it. Any other result shows a failure toast and leaves the screen open. onFinish hides the
 * loading indicator whatever the outcome.
 */
package com.jd.voucher.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.entity.CodeRefundResultEntity;
import com.jd.voucher.a.callback.Callback;

final class CodeRefundResultCallback implements Callback {
	final QueryRefundInfoActivity activity;

	CodeRefundResultCallback(QueryRefundInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		
		this.activity.dismissLoading();
	}

	@Override
	public final void onSuccess(Object data, String message) {
		// convert to entity
		CodeRefundResultEntity result = (CodeRefundResultEntity) data;
		if (result != null && "0".equals(result.result)) {// 0是成功

			// The application instance is the toast's context because the activity finishes on the
			// next lines.
			Toast.makeText(BaseApplication.instance, "撤单成功", Toast.LENGTH_LONG)
					.show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();

		} else {

			Toast.makeText(this.activity, "撤单失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFailure(String errorCode, String errorMessage) {
		if (activity.handleReloginCode(errorCode))
			return;

		// A failure with an empty message shows no toast; only the loading indicator is hidden.
		if (!TextUtils.isEmpty(errorMessage)) {
			Toast.makeText(this.activity, errorMessage, Toast.LENGTH_LONG)
					.show();
		}

	}
}
