/*
 * Request callback for the search result screen that reports the outcome in a popup and hides the
 * loading indicator once the request ends.
 */
package com.jd.voucher.ui.activity;

import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;

final class CancelResultCallback  implements Callback{
	final CancleOrderSearchResultActivity activity;
	CancelResultCallback(CancleOrderSearchResultActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onFailure(String code, String msg) {
		// A code handled as a re-login stops here, so no error popup is shown with it.
		if(activity.handleReloginCode(code))
			return;
		activity.showNoDataPopup(true, activity.context.getResources()
				.getString(R.string.cancle_order_error), null);
	}

	@Override
	public void onFinish() {
		this.activity.dismissLoading();
		
	}

	@Override
	public void onSuccess(Object result, String message) {
		// Success passes the activity itself as the popup's third argument, where failure passes
		// null.
		activity.showNoDataPopup(false,
				activity.getString(R.string.cancle_order_success_tip),
				activity);
		
	}

}
