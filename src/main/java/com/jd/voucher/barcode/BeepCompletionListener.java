package com.jd.voucher.barcode;

import android.media.MediaPlayer;

/**
 * Rewinds after each play so that the one prepared player can start again.
 */
final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	BeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// When the beep has finished playing, rewind to queue up another one.
		mp.seekTo(0);
	}
}
