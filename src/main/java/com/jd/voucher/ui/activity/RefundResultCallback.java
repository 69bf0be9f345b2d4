/*
 * Callback for the refund request on the refund info screen. A success or processing result shows
 * a matching toast, returns RESULT_OK and finishes the screen; any other non-null result shows a
 * failure toast and leaves the screen open. onFinish hides the loading indicator in every case.
 */
package com.jd.voucher.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.entity.RefundResultEntity;
import com.jd.voucher.a.callback.Callback;

final class RefundResultCallback implements Callback {
	final QueryRefundInfoActivity activity;

	RefundResultCallback(QueryRefundInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		this.activity.dismissLoading();

	}

	@Override
	public final void onSuccess(Object data, String message) {
		// convert to entity
		RefundResultEntity result = (RefundResultEntity) data;
		if (result != null) {

			// Success and processing both finish with RESULT_OK, so the starting screen gets the
			// same result code for a pending refund as for a finished one.
			if (result.hasRefundSuccess()) {
				Toast.makeText(BaseApplication.instance, "撤单成功", Toast.LENGTH_LONG)
						.show();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if (result.hasRefundProcessing()) {

				Toast.makeText(BaseApplication.instance, "撤单处理中",
						Toast.LENGTH_LONG).show();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();

			} else {// 退款失败

				Toast.makeText(this.activity, "撤单失败", Toast.LENGTH_LONG).show();
			}

		} else {// 返回数据为空
			// A null result with an empty message shows no toast at all.
			if (!TextUtils.isEmpty(message))
				Toast.makeText(this.activity, message, Toast.LENGTH_LONG)
						.show();// 请求出错
		}
	}

	@Override
	public final void onFailure(String errorCode, String errorMessage) {
		if (activity.handleReloginCode(errorCode))
			return;

		if (!TextUtils.isEmpty(errorMessage)) {
			Toast.makeText(this.activity, errorMessage, Toast.LENGTH_LONG)
					.show();
		}

	}
}
