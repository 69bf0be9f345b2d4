/*
 * Click listener that forwards each click to the refund query screen's showRefundConfirm and
 * leaves the whole flow to that activity.
 */
package com.jd.voucher.ui.activity;

import android.view.View;

final class QueryRefundRefreshListener implements android.view.View.OnClickListener {

	final QueryRefundInfoActivity activity;

	QueryRefundRefreshListener(QueryRefundInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showRefundConfirm();
	}
}
