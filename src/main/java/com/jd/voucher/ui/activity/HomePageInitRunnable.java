/*
 * Task that calls HomePageActivity.resetBackPressCount on the activity it holds each time it is
 * run.
 */
package com.jd.voucher.ui.activity;

final class HomePageInitRunnable implements Runnable {
	final HomePageActivity activity;

	HomePageInitRunnable(HomePageActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void run() {
		HomePageActivity.resetBackPressCount(this.activity);

	}
}
