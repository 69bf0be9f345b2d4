/*
 * Handles dismissal of the forced-download progress dialog: it stops any started download task,
 * clears checking so a new check can run, and closes the hosting Activity.
 */
package com.jd.voucher.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final UpdateManager manager;

    private final Context context;

    DownloadCancelListener(UpdateManager updateManager, Context context) {
        this.manager = updateManager;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (manager.downloadTask != null) {
            manager.downloadTask.a();
        }

        manager.checking = false;
        ((Activity)context).finish();
    }

}
