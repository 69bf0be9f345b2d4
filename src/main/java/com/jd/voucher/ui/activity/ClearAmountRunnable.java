/*
 * Delayed task, posted by CollectMoneyClickListener, that empties the amount field of the
 * collect-money screen, reached through that listener.
 */
package com.jd.voucher.ui.activity;

final class ClearAmountRunnable implements Runnable {
	final CollectMoneyClickListener listener;

	ClearAmountRunnable(CollectMoneyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.activity.amountEdit.setText("");

	}
}
