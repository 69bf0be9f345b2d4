/*
 * Callback on the cancel-order screen for a lookup that returns CodeTradeResultEntity. A non-null
 * result is handed to QueryRefundInfoActivity, which is started for a result with request code
 * 1001 so this screen learns when it ends. A null result or a failure shows the server message, or
 * a fixed no-result toast when that message is empty. onFinish hides the loading indicator in
 * every case.
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.voucher.entity.CodeTradeResultEntity;
import com.jd.voucher.a.callback.Callback;

final class CodeTradeCallback implements Callback {
	final CancleOrderActivity activity;

	CodeTradeCallback(CancleOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		this.activity.dismissLoading();

	}

	@Override
	public final void onSuccess(Object data, String message) {
		// convert to entity
		CodeTradeResultEntity result = (CodeTradeResultEntity) data;
		if (result != null) {

			final Intent intent = new Intent();
			// This key differs from the "orderTradeEntity" key used by OrderTradeCallback, so the
			// two lookups never share an extra.
			intent.putExtra("codeTradeEntity", result);
			intent.setClass(activity.getApplicationContext(),
					QueryRefundInfoActivity.class);
			activity.startActivityForResult(intent, 1001);

		} else {

			if (!TextUtils.isEmpty(message))
				Toast.makeText(this.activity, message, Toast.LENGTH_LONG)
						.show();// 请求出错
			else
				Toast.makeText(this.activity, "未查询到任何结果", Toast.LENGTH_LONG)
						.show();
		}
	}

	@Override
	public final void onFailure(String errorCode, String errorMessage) {
		// A re-login code is handled by the activity and suppresses every toast.
		if (activity.handleReloginCode(errorCode))
			return;
		
		if (!TextUtils.isEmpty(errorMessage)) {
			Toast.makeText(this.activity, errorMessage, Toast.LENGTH_LONG)
					.show();
		} else{
			Toast.makeText(this.activity, "未查询到任何结果", Toast.LENGTH_LONG)
			.show();
		}

	}
}
