/*
 * Runnable posted by onRestoreInstanceState. It re-shows the saved message as a result dialog, a
 * success one when the saved flag was not an error.
 */
package com.jd.voucher.barcode;

final class ShowMessageTask implements Runnable {
	final CaptureActivity activity;
	private final boolean isError;
	private final String message;

	ShowMessageTask(CaptureActivity activity, boolean isError, String message) {
		this.activity = activity;
		this.isError = isError;
		this.message = message;
	}

	@Override
	public final void run() {
		activity.showResult(!isError, message, "");
	}
}
