/*
 * Broadcast receiver for the merchant-code screen. It reacts only to the action
 * android.messagereceiver.data by showing that screen's loading indicator and re-requesting its
 * latest payments, and it ignores a null intent or any other action.
 */
package com.jd.voucher.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到数据广播后刷新收款码
 */
final class DataReceiver extends BroadcastReceiver {

	final MerchantCodeActivity activity;

	DataReceiver(MerchantCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && "android.messagereceiver.data".equals(intent.getAction())) {
			activity.showLoading();
			activity.requestLastPayments();
		}
	}
}
