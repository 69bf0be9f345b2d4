/*
 * Click listener that closes the cancel-order screen it was built with by finishing that activity.
 */
package com.jd.voucher.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelOrderBackListener implements OnClickListener{
	final CancleOrderActivity activity;
	CancelOrderBackListener(CancleOrderActivity activity){
		
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
