/*
 * Click listener that closes QueryRefundInfoActivity's dialog through dismissDialog and does
 * nothing else.
 */
package com.jd.voucher.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class QueryRefundDismissListener implements OnClickListener {
	final QueryRefundInfoActivity activity;

	QueryRefundDismissListener(QueryRefundInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dismissDialog();
	}
}
