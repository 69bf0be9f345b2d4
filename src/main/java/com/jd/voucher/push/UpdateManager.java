/*
 * Runs the app's self-update flow from one lazily created shared instance. checkUpdate sends the
 * current version code to the server. VersionCheckCallback opens UpdateDialog when a newer version
 * is needed, UpdateDialogCallback and UpdateCancelListener handle the user's choice, and
 * startDownload fetches the APK while DownloadCallback reports progress and installs it. The
 * package-private fields are state that all these classes read and write, and checking blocks
 * overlapping checks until finishUpdate or a forced exit clears it.
 */
package com.jd.voucher.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.UpdateVersionRequest;
import com.jd.voucher.entity.UpdateVersionEntity;
import com.jd.voucher.ui.widget.DownloadProgressDialog;
import com.jd.voucher.ui.widget.UpdateDialog;
import com.jd.voucher.util.Util;

import java.io.File;

public class UpdateManager {

    private static UpdateManager instance;

    /**
     * Set on each checkUpdate; a required version found by a launch check is forced, and
     * finishUpdate notifies the listener only for launch checks.
     */
    boolean launchCheck;

    /**
     * True from checkUpdate until the flow ends; a second checkUpdate meanwhile only shows a
     * toast.
     */
    boolean checking = false;
    /**
     * Reset to true by each checkUpdate and cleared when the user confirms, after which cancelling
     * the dialog no longer ends the check.
     */
    boolean cancelable = true;

    /**
     * External-storage path reset by checkUpdate to a fixed prefix and given a millisecond suffix
     * by startDownload, so it names one download's directory.
     */
    String downloadDir;
    String apkName;

    Context context;

    UpdateListener listener;

    Toast toast;

    /**
     * Handle returned for the running download; DownloadCancelListener uses it when the forced
     * progress dialog is cancelled.
     */
    com.a.a.c.c downloadTask;

    private UpdateManager() {
        // Keeps the application context rather than a caller's, so the singleton holds no
        // Activity; Activity work uses the context passed into each call.
        context = BaseApplication.instance.getApplicationContext();
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }

        return instance;
    }

    /**
     * 交换 apk 和 temp 文件扩展名
     * 
     * @param filePath 文件路径
     * @return 扩展名交换后的路径
     */
    static String swapApkExtension(String filePath) {
        // Any extension other than .temp or .apk yields the empty string. Example: "/d/12_99.temp"
        // gives "/d/12_99.apk", and the reverse.
        String newPath = "";
        int dotIndex = filePath.lastIndexOf(".");
        String extension = filePath.substring(dotIndex);
        if (extension.equals(".temp")) {
            newPath = filePath.substring(0, dotIndex) + ".apk";
        } else if (extension.equals(".apk")) {
            newPath = filePath.substring(0, dotIndex) + ".temp";
        }

        return newPath;
    }

    /**
     * 版本检查
     * 
     * @param context 上下文对象
     * @param launchCheck 是否启动时检查
     */
    public final void checkUpdate(Context context, boolean launchCheck) {
        // 只处理 Activity 上下文
        if (!(context instanceof Activity)) {
            // The callbacks later cast this context to Activity to finish it, so other contexts
            // are ignored without starting a check.
            return;
        }

        // 检查进行中则只提示
        if (checking) {
            showToast(R.string.version_updating);
            return;
        }

        // The flags are set before the request goes out, so a repeated call is rejected and dialog
        // cancels count as cancelable until confirmation.
        this.cancelable = true;
        this.checking = true;
        this.launchCheck = launchCheck;
        // Only the base prefix; startDownload deletes earlier directories starting with it and
        // then appends a timestamp.
        this.downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoucherValidation_";

        // 获取当前应用版本号
        int versionCode = Util.getVersionCode(this.context);
        if (versionCode == -1) {
            Toast.makeText(this.context, R.string.version_get_local_error, Toast.LENGTH_SHORT).show();
        } else {
            UpdateVersionRequest request = new UpdateVersionRequest(versionCode);

            Callback callback = new VersionCheckCallback(this, context);
            RequestManager.getInstance(this.context).checkUpdate(request, callback);
        }
    }

    /**
     * 通知并清除 listener，恢复检查状态
     */
    final void finishUpdate() {
        // The listener is told only for launch checks, and it is cleared so it fires at most once
        // per registration.
        if (this.listener != null && this.launchCheck) {
            this.listener.onCancel();
            this.listener = null;
        }

        this.checking = false;
    }

    /**
     * show toast with string resource
     * 
     * @param message 字符串资源 id
     */
    final void showToast(int message) {
        // One Toast is reused, so a new message replaces the previous text instead of queueing
        // another toast.
        if (this.toast == null) {
            this.toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(message);
        }

        this.toast.show();
    }

    /**
     * 验证文件是否存在
     * 
     * @param versionCode 新版本号
     * @return 需要下载返回 true
     */
    static boolean needsDownload(int versionCode) {
        SharedPreferences settings = BaseApplication.instance.getSharedPreferences("voucher", Context.MODE_PRIVATE);
        // A download is skipped only when the stored version code matches and the stored path is
        // an existing regular file; an empty path always means download.
        int localVersionCode = settings.getInt("apk_version", -1);
        String localFile = settings.getString("apk_name", "");
        if (!TextUtils.isEmpty(localFile)) {
            File apkFile = new File(localFile);
            if (localVersionCode == versionCode && apkFile.exists() && apkFile.isFile()) {
                return false;
            }
        }

        return true;
    }

    /**
     * @param apkPath 文件全路径，扩展名为 .apk
     */
    static void installApk(UpdateManager updateManager, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the application context starts the installer outside any Activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        updateManager.context.startActivity(intent);
        // Launching the installer ends the check, which releases the listener and clears checking.
        updateManager.finishUpdate();
    }

    /**
     * 显示检查到新版本提示
     * 
     * @param updateManager 更新管理器
     * @param context 调用者的上下文
     * @param version 新版本信息
     */
    static void showUpdateDialog(UpdateManager updateManager, Context context, UpdateVersionEntity version) {
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.setDescription(version.description);
        dialog.setDialogListener(new UpdateDialogCallback(updateManager, version, context));
        dialog.setOnCancelListener(new UpdateCancelListener(updateManager, version, context));
        dialog.show();
    }

    /**
     * 下载 apk
     * 
     * @param updateManager 更新管理器
     * @param version 新版本信息
     * @param context 调用者的上下文
     */
    static void startDownload(UpdateManager updateManager, UpdateVersionEntity version, Context context) {
        // 删除旧的下载目录
        File downloadDir = new File(updateManager.downloadDir);
        // Here downloadDir is still the bare prefix set by checkUpdate, so this removes an entry
        // with exactly that name; the scan below removes the timestamped ones.
        if (downloadDir.exists() && downloadDir.isDirectory()) {
            Util.deleteRecursively(updateManager.downloadDir);
        }

        // 删除历史文件
        File sdcardDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] files = sdcardDir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String filePath = file.getAbsolutePath();
            if (TextUtils.isEmpty(filePath)) {
                return;
            } else if (filePath.startsWith(updateManager.downloadDir)) {
                Util.deleteRecursively(filePath);
            }
        }

        // 下载目录名加上时间戳
        updateManager.downloadDir += System.currentTimeMillis();

        // 初始化
        DownloadProgressDialog progressDialog = new DownloadProgressDialog(context);
        NotificationManager notificationManager = (NotificationManager) updateManager.context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(updateManager.context);

        // 开始下载
        boolean required = version.required && updateManager.launchCheck;
        if (required) {
            progressDialog.setOnCancelListener(new DownloadCancelListener(updateManager, context));
            // 销毁 UpdateListener
            updateManager.listener = null;
            progressDialog.show();
        } else {
            if (updateManager.listener != null && updateManager.launchCheck) {
                updateManager.listener.onCancel();
                updateManager.listener = null;
            }
            // 通知栏显示
            builder.setContentTitle(updateManager.context.getResources().getString(R.string.app_name))
                .setContentText("更新版本")
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_launcher);
            // 设置进度条
            builder.setProgress(100, 0, false);
            // 对于 API 15 以下版本，应该主动设置 contentIntent
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                builder.setContentIntent(PendingIntent.getActivity(updateManager.context,
                    0,
                    new Intent(),
                    PendingIntent.FLAG_CANCEL_CURRENT));
            }

            // Uses notification id 10086, the same id that DownloadCallback updates with progress
            // and cancels on finish.
            notificationManager.notify(10086, builder.build());
        }

        String url = version.downloadUrl;
        if (TextUtils.isEmpty(url)) {
            // Without a URL nothing is downloaded: the dialog or notification just shown is
            // removed and the check ends.
            if (required) {
                progressDialog.dismiss();
            } else {
                notificationManager.cancel(10086);
            }
            updateManager.finishUpdate();
        } else {
            // Example: version 12 gives apkName 12_<millis>, saved as 12_<millis>.temp and renamed
            // to 12_<millis>.apk by DownloadCallback.
            updateManager.apkName = version.versionCode + "_" + System.currentTimeMillis();
            // 此处文件名需要带上 .temp，下载完成后会更名
            String fileName = updateManager.apkName + ".temp";
            DownloadCallback downloadCallback = new DownloadCallback(updateManager,
                required,
                progressDialog,
                context,
                notificationManager,
                fileName,
                version,
                builder);
            String savePath = updateManager.downloadDir + File.separator + fileName;
            // The returned task is kept so that cancelling the forced dialog can stop this
            // download.
            updateManager.downloadTask = RequestManager.getInstance(updateManager.context).sendStringRequest(url,
                savePath,
                downloadCallback);
        }
    }

    /**
     * show toast with string
     * 
     * @param message 提示文字
     */
    static void showMessage(UpdateManager updateManager, String message) {
        if (updateManager.toast == null) {
            updateManager.toast = Toast.makeText(updateManager.context, message, Toast.LENGTH_SHORT);
        } else {
            updateManager.toast.setText(message);
        }

        updateManager.toast.show();
    }

    /**
     * The reference is cleared after one notification or when an update is forced, so it has to be
     * set again for each check.
     */
    public final void setListener(UpdateListener listener) {
        this.listener = listener;
    }

}
