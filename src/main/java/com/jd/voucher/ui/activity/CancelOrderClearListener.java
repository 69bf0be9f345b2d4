/*
 * Click listener that empties the ticket input of the cancel-order screen, which also fires any
 * text watchers attached to that field.
 */
package com.jd.voucher.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelOrderClearListener implements OnClickListener {
	final CancleOrderActivity activity;
	CancelOrderClearListener(CancleOrderActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mealticketEdit.setText("");
		
	}

}
