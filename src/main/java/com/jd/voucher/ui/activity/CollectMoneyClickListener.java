/*
 * Click listener on the collect-money screen that hides the keyboard, opens CollectActivity with
 * the typed amount and empties the amount field shortly afterwards.
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.jd.voucher.barcode.CollectActivity;
import com.jd.voucher.util.Util;

final class CollectMoneyClickListener implements OnClickListener {
	final CollectMoneyActivity activity;

	CollectMoneyClickListener(CollectMoneyActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		//延迟清空金额输入框
		final Handler handler = new Handler();
		// The clear runs at least 50 ms later on this thread's looper, so the amount read below
		// for the intent is still the typed value.
		handler.postDelayed(new ClearAmountRunnable(this), 50);

		Util.hideKeyboard(activity, v);
		
		final Intent intent = new Intent();
		intent.putExtra("amount", activity.amountEdit.getText()
				.toString());
		intent.setClass(activity, CollectActivity.class);
		activity.startActivity(intent);
		
		
	}
}
