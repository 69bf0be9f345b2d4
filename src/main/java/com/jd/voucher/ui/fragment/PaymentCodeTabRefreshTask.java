/*
 * Runnable that RecordReceiver posts to refresh the payment-code tab by calling the fragment's
 * paymentCodeListener.onRefresh.
 */
package com.jd.voucher.ui.fragment;

final class PaymentCodeTabRefreshTask implements Runnable {
	final RecordReceiver receiver;

	PaymentCodeTabRefreshTask(RecordReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		receiver.recordFragment.paymentCodeListener.onRefresh();
	}
}
