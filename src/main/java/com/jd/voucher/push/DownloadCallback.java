/*
 * Reports an APK download's progress and outcome for UpdateManager.startDownload. When the update
 * is forced, progress goes to a modal DownloadProgressDialog and the hosting Activity is closed at
 * the end; otherwise progress goes to notification 10086. On success the .temp file becomes .apk,
 * is checked against the size seen during progress, is stored in the "voucher" preferences and is
 * handed to the installer.
 */
package com.jd.voucher.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.a.callback.BaseCallback;
import com.jd.voucher.entity.UpdateVersionEntity;
import com.jd.voucher.ui.widget.DownloadProgressDialog;
import com.jd.voucher.util.Util;

import java.io.File;

final class DownloadCallback extends BaseCallback {

    final UpdateManager manager;

    /**
     * Total byte count taken from the first onProgress call; it stays -1 if no progress was
     * reported, which makes the length check in onSuccess fail.
     */
    long totalSize = -1;
    /**
     * True when version.required and launchCheck were both set; it picks dialog or notification in
     * every callback.
     */
    private final boolean forced;
    private final String fileName;
    private final UpdateVersionEntity version;
    private final Context context;
    private final DownloadProgressDialog progressDialog;
    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder notificationBuilder;

    DownloadCallback(UpdateManager manager, boolean forced, DownloadProgressDialog progressDialog, Context context, NotificationManager notificationManager, String fileName, UpdateVersionEntity version, NotificationCompat.Builder notificationBuilder) {
        this.manager = manager;
        this.forced = forced;
        this.progressDialog = progressDialog;
        this.context = context;
        this.notificationManager = notificationManager;
        this.fileName = fileName;
        this.version = version;
        this.notificationBuilder = notificationBuilder;
    }

    @Override
    public void onFinish() {
        if (forced) {
            progressDialog.dismiss();
            ((Activity)context).finish();
        } else {
            notificationManager.cancel(10086);
        }
    }

    @Override
    public void onProgress(long current, long all) {
        if (totalSize == -1) {
            totalSize = all;
        }
        // Percentage for both displays, e.g. 512 of 2048 bytes gives (512*100)/2048 = 25;
        // multiplying first keeps integer division from truncating to 0.
        int progress = (int) ((current * 100) / all);
        if (forced) {
            progressDialog.setDownloadProgress(progress);

            String curSize = Util.formatFileSize(current);
            String allSize = Util.formatFileSize(all);
            String size = curSize + "/" + allSize;
            progressDialog.setSizeText(size);

            progressDialog.refreshProgress();
        } else {
            // 进度条更新
            notificationBuilder.setProgress(100, progress, false);
            notificationManager.notify(10086, notificationBuilder.build());
        }
    }

    @Override
    public void onSuccess(Object object, String message) {
        String tempFilePath = manager.downloadDir + File.separator + fileName;
        String newFilePath = manager.downloadDir + File.separator + UpdateManager.swapApkExtension(fileName);
        File tempFile = new File(tempFilePath);
        // Renames name.temp to name.apk in the same directory, the path that newFilePath names for
        // the checks below.
        boolean renamed = tempFile.renameTo(new File(UpdateManager.swapApkExtension(manager.downloadDir + File.separator + fileName)));
        File newFile = new File(newFilePath);
        // A download is recorded and installed only if the rename worked and the file length
        // equals the reported total; otherwise the check just ends.
        if (renamed && newFile.exists() && newFile.length() == totalSize) {
            SharedPreferences settings = BaseApplication.instance.getSharedPreferences("voucher", Context.MODE_PRIVATE);
            settings.edit().putInt("apk_version", version.versionCode).commit();
            settings.edit().putString("apk_name", newFilePath).commit();

            UpdateManager.installApk(manager, newFilePath);
        }

        // Also runs after installApk has ended the check; the second call finds no listener and
        // only clears checking again.
        manager.finishUpdate();
    }

    @Override
    public void onFailure(String code, String message) {
        if (forced) {
            manager.checking = false;
            ((Activity)context).finish();
        } else {
            manager.finishUpdate();
        }

        // 显示下载失败提示
        UpdateManager.showMessage(manager, message);
    }

}
