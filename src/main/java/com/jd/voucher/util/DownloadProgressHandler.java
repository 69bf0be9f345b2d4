/*
 * Runs on the looper of the thread that created it and reads the bar and the progress value from
 * UpdateManager only when a message arrives.
 */
package com.jd.voucher.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Messages from DownloadTask: 1 shows the progress on the bar, 2 means the download is over, and
 * the downloaded apk goes to the installer.
 */
final class DownloadProgressHandler extends Handler {
	final UpdateManager manager;

	DownloadProgressHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Reads manager.progress when the message is handled, not when it was sent, so the bar
			// shows the latest value.
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed when manager.context is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File("mnt/sdcard/updatedemo/UpdateDemoRelease.apk")),
					"application/vnd.android.package-archive");
			manager.context.startActivity(intent);
			break;
		}
	}
}
