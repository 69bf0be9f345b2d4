/*
 * Click listener that confirms a cancellation on the refund info screen. It closes the dialog,
 * shows loading and then starts the cancel request.
 */
package com.jd.voucher.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class QueryRefundActionListener implements OnClickListener {
	final QueryRefundInfoActivity activity;

	QueryRefundActionListener(QueryRefundInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dismissDialog();
		this.activity.showLoading();
		// A non-null orderResult selects the order cancel; otherwise the code cancel is requested.
		if (activity.orderResult != null)
			QueryRefundInfoActivity.requestCancelOrder(activity);
		else
			QueryRefundInfoActivity.requestCancelCode(activity);
		
	}
}
