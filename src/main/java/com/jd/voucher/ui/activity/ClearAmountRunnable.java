package com.jd.voucher.ui.activity;

final class ClearAmountRunnable implements Runnable {
	final CollectMoneyClickListener runnable;

	ClearAmountRunnable(CollectMoneyClickListener runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		this.runnable.activity.amountEdit.setText("");

	}
}
