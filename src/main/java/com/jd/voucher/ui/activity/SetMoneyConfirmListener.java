/*
 * Click listener that confirms the set-money screen. It returns the amount field's text as the
 * "amount" extra with RESULT_OK and finishes, so the starting activity receives the text in
 * onActivityResult.
 */
package com.jd.voucher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class SetMoneyConfirmListener implements OnClickListener {
	final SetMoneyActivity activity;

	SetMoneyConfirmListener(SetMoneyActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent();
		intent.putExtra("amount", activity.amountEdit.getText().toString());
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
