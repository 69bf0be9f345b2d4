/*
 * Handles the update dialog being dismissed without a button. For a required update found by a
 * launch check, it closes the Activity and drops the listener without notifying it. Otherwise it
 * ends the check only while cancelable is still true, which means before onConfirm cleared it.
 */
package com.jd.voucher.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.jd.voucher.entity.UpdateVersionEntity;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {

    final UpdateManager manager;

    private final Context context;
    private final UpdateVersionEntity version;

    UpdateCancelListener(UpdateManager updateManager, UpdateVersionEntity version, Context context) {
        this.manager = updateManager;
        this.version = version;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (version.required && manager.launchCheck) {
            ((Activity)context).finish();
            manager.checking = false;

            // 销毁 UpdateListener
            manager.listener = null;
        } else if (manager.cancelable) {
            manager.finishUpdate();
        }
    }

}
