/*
 * Collects a payment: it sends the code with the amount and the current user's token as a
 * CollectRequest, and CollectCallback handles the reply.
 */
package com.jd.voucher.barcode;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.CollectRequest;
import com.jd.voucher.entity.RestaurantUser;

public class CollectActivity extends CaptureActivity {

	@Override
	protected final void submitCode(String code) {
		// An empty amount is sent as "0.00".
		if ("".equals(amount)) {
			amount = "0.00";
		}

		BaseApplication app = (BaseApplication)getApplication();
		RestaurantUser user = app.currentUser;
		RequestManager.getInstance(this).collect(
				new CollectRequest(amount, user.authtoken, code), new CollectCallback(this));
	}
}
