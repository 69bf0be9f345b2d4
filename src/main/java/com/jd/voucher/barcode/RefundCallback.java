/*
 * Handles the reply to an order-trade lookup from ScanCodeRefundActivity. onFinish hides the
 * progress dialog. Success with data opens QueryRefundInfoActivity with the OrderTradeResultEntity
 * and leaves the scanner open. Null data or a failure shows an error dialog with the server
 * message, or a fixed fallback text when that message is empty.
 */
package com.jd.voucher.barcode;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.entity.OrderTradeResultEntity;
import com.jd.voucher.ui.activity.QueryRefundInfoActivity;

final class RefundCallback  implements Callback{
	final ScanCodeRefundActivity activity;
	
	RefundCallback(final ScanCodeRefundActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFinish() {
		activity.dismissProgress();
	}

	@Override
	public void onSuccess(Object data, String message) {
		OrderTradeResultEntity et = (OrderTradeResultEntity) data;
		if (et != null) {
			Intent intent = new Intent();
			intent.putExtra("orderTradeEntity", et);
			intent.setClass(activity, QueryRefundInfoActivity.class);
			activity.startActivity(intent);
		} else {
			if (!TextUtils.isEmpty(message)) {
				activity.showResult(false, message, "");
			} else {
				activity.showResult(false, "未查询到到任何结果", "");
			}
		}
	}

	@Override
	public void onFailure(String code, String message) {
		if (!TextUtils.isEmpty(message)) {
			activity.showResult(false, message, "");
		} else {
			activity.showResult(false, "未查询到到任何结果", "");
		}
	}
}
