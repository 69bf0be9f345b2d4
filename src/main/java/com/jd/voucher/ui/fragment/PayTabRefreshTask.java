/*
 * Runnable that RecordReceiver posts to refresh the pay tab by calling the fragment's
 * payListener.onRefresh.
 */
package com.jd.voucher.ui.fragment;

final class PayTabRefreshTask implements Runnable {
	final RecordReceiver receiver;

	PayTabRefreshTask(RecordReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		receiver.recordFragment.payListener.onRefresh();
	}
}
