/*
 * Refund variant of the scanner. It uses its own layout, reports refund mode to the camera, dialog
 * and decode handler, and sends the code with the user's token as an OrderTradeRequest answered by
 * RefundCallback. Its onClick replaces the base one, so the more button opens CancleOrderActivity
 * instead of manual entry, and the clear and cancel buttons have no action here.
 */
package com.jd.voucher.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.OrderTradeRequest;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.activity.CancleOrderActivity;

public class ScanCodeRefundActivity extends CaptureActivity {

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_scan_refund;
	}

	@Override
	protected final void submitCode(String code) {
		BaseApplication app = (BaseApplication) getApplication();
		RestaurantUser user = app.currentUser;
		RequestManager.getInstance(this).orderTrade(
				new OrderTradeRequest(code, user.authtoken),
				new RefundCallback(this));
	}

	@Override
	protected final boolean isRefundMode() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more:
			Intent i = new Intent();
			i.setClass(getApplicationContext(),
					CancleOrderActivity.class);
			startActivity(i);
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		moreButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
