/*
 * Reacts to the buttons of the new-version dialog. Confirm downloads the APK, unless needsDownload
 * finds a stored APK for this version code, in which case that file is installed directly.
 * Negative ends the check. Required updates from a launch check close the Activity and drop the
 * listener instead of notifying it.
 */
package com.jd.voucher.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.entity.UpdateVersionEntity;
import com.jd.voucher.ui.widget.UpdateDialogListener;

final class UpdateDialogCallback implements UpdateDialogListener {

    final UpdateManager manager;

    private final Context context;
    private final UpdateVersionEntity version;

    UpdateDialogCallback(UpdateManager updateManager, UpdateVersionEntity version, Context context) {
        this.manager = updateManager;
        this.version = version;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // Marks the flow as committed, so a later dialog cancel through UpdateCancelListener no
        // longer ends the check.
        manager.cancelable = false;
        if (UpdateManager.needsDownload(version.versionCode)) {
            UpdateManager.showMessage(manager, "开始下载");
            UpdateManager.startDownload(manager, version, context);
        } else {
            if (version.required && manager.launchCheck) {
                // 销毁 UpdateListener
                manager.listener = null;
            }

            SharedPreferences settings = BaseApplication.instance.getSharedPreferences("voucher",
                Context.MODE_PRIVATE);
            // Path saved by DownloadCallback after a verified download; needsDownload has just
            // confirmed it is an existing file for this version code.
            String localFile = settings.getString("apk_name", "");
            UpdateManager.installApk(manager, localFile);
            // 强制升级
            if (version.required && manager.launchCheck) {
                ((Activity)context).finish();
                manager.checking = false;
            } else {
                manager.finishUpdate();
            }
        }
    }

    @Override
    public void onNegative() {
        if (version.required && manager.launchCheck) {
            ((Activity)context).finish();
            manager.checking = false;

            // 销毁 UpdateListener
            manager.listener = null;
        } else {
            manager.finishUpdate();
        }
    }

}
