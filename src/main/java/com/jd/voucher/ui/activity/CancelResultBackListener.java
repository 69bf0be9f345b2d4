/*
 * Click listener that closes the cancel-order search result screen by finishing the activity it
 * holds.
 */
package com.jd.voucher.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelResultBackListener implements OnClickListener{
	final CancleOrderSearchResultActivity activity;
	CancelResultBackListener(CancleOrderSearchResultActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
