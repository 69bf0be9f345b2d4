/*
 * a() re-requests the latest payments, and also loads the merchant code while merchantCodeLoaded
 * is still false, so a failed first load is retried on the next call.
 */
package com.jd.voucher.ui.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.k;

final class RefreshListener implements k<ScrollView> {

	final MerchantCodeActivity activity;

	RefreshListener(MerchantCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.requestLastPayments();
		if (!activity.merchantCodeLoaded) {
			activity.loadMerchantCode();
		}
	}
}
