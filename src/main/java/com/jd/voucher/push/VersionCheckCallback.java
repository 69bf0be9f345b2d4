/*
 * Handles the server's answer to the version check started by UpdateManager.checkUpdate. A needed
 * update opens the update dialog and leaves checking set for the dialog handlers to clear. A null
 * result, no update or a failed request ends the check right away.
 */
package com.jd.voucher.push;

import android.content.Context;

import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.entity.UpdateVersionEntity;

final class VersionCheckCallback implements Callback {

    final UpdateManager manager;

    private final Context context;

    VersionCheckCallback(UpdateManager updateManager, Context context) {
        this.manager = updateManager;
        this.context = context;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Object object, String message) {
        UpdateVersionEntity version = (UpdateVersionEntity)object;
        if (version == null) {
            manager.showToast(R.string.common_error);
            manager.finishUpdate();
        } else if (version.need) {
            UpdateManager.showUpdateDialog(manager, context, version);
        } else {
            if (!manager.launchCheck) {
                // Only a manual check reports that the version is already current; launch checks
                // stay silent.
                manager.showToast(R.string.version_already_latest);
            }

            manager.finishUpdate();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        UpdateManager.showMessage(manager, message);

        manager.finishUpdate();
    }

}
