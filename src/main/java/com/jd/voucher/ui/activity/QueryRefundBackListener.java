/*
 * Click listener that closes the refund query screen it was built with, for use as the back
 * action.
 */
package com.jd.voucher.ui.activity;

import android.view.View;

final class QueryRefundBackListener implements android.view.View.OnClickListener {

	final QueryRefundInfoActivity activity;

	QueryRefundBackListener(QueryRefundInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
