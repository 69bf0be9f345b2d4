/*
 * Listens for the android.messagereceiver.data broadcast and, after 1200 ms, refreshes the record
 * fragment's pay or payment-code list when that tab is the current one; the other tabs ignore the
 * broadcast.
 */
package com.jd.voucher.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.jd.voucher.R;
import com.jd.voucher.ui.activity.HomePageActivity;

final class RecordReceiver extends BroadcastReceiver {
	final RecordFragment recordFragment;

	RecordReceiver(RecordFragment recordFragment) {
		super();
		this.recordFragment = recordFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		FragmentActivity activity = recordFragment.getActivity();
		// Under HomePageActivity it acts only while tab 1 shows; under RecordActivity always.
		if (activity == null
				|| (activity instanceof HomePageActivity && ((HomePageActivity) activity).getSelectedTab() != 1)) {
			return;
		}

		if (intent == null) {
			return;
		}

		// Only the pay and payment-code tabs react. The delay goes through a new Handler on the
		// looper of the thread running onReceive, and the posted task then calls the matching
		// listener's onRefresh.
		if ("android.messagereceiver.data".equals(intent.getAction())) {
			if (recordFragment.currentTab.getId() == R.id.top_pay_rl) {
				Handler handler = new Handler();
				handler.postDelayed(new PayTabRefreshTask(this), 1200);
			} else if (recordFragment.currentTab.getId() == R.id.top_payment_code) {
				Handler handler = new Handler();
				handler.postDelayed(new PaymentCodeTabRefreshTask(this), 1200);
			}
		}
	}
}
