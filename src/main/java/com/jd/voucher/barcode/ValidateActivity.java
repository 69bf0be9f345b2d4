/*
 * Voucher-validation variant of the scanner. It passes user.id, user.authtoken and the code into a
 * ValidateRequest answered by ValidateCallback. It also makes the more button visible, so the base
 * onClick can switch to typed entry.
 */
package com.jd.voucher.barcode;

import android.os.Bundle;
import android.view.View;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.ValidateRequest;
import com.jd.voucher.entity.RestaurantUser;

public class ValidateActivity extends CaptureActivity {

	@Override
	protected final void submitCode(String code) {
		BaseApplication app = (BaseApplication)getApplication();
		RestaurantUser user = app.currentUser;
		
		RequestManager.getInstance(this).validate(
				new ValidateRequest(user.id, user.authtoken, code), new ValidateCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		moreButton.setVisibility(View.VISIBLE);
	}
}
