/*
 * Exercises the update flow the launcher starts: the server offers version 2, the test confirms
 * the dialog, and the download runs in a progress dialog when the update is required or in a
 * notification when it is not, ending with an install intent for the renamed apk. Two more tests
 * call UpdateManager's static helpers directly: swapApkExtension, which maps between .temp and
 * .apk names, and needsDownload, which checks the version and file kept in the 'voucher'
 * preferences.
 */
package com.jd.voucher.push;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jd.voucher.AppTestBase;
import com.jd.voucher.R;
import com.jd.voucher.ui.activity.LoginActivity;
import com.jd.voucher.ui.activity.SettingActivity;
import com.jd.voucher.util.Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app update and its rules: the .temp/.apk swap and the download check. */
public class UpdateManagerTest extends AppTestBase {

	private LoginActivity launcher() {
		return launch(LoginActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoginActivity.class));
	}

	/** Launches the launcher screen with version 2 on the server and confirms the update dialog. */
	private LoginActivity confirmUpdate(boolean required) throws Exception {
		server.setLatestVersion(2, required);
		LoginActivity login = launcher();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// BUTTON_POSITIVE accepts the update.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// only until the download starts; its reports wait on the main looper
		for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		return login;
	}

	/** Waits for the install intent and checks it names the downloaded, renamed apk. */
	private void installed() throws Exception {
		Intent[] install = new Intent[1];
		// The install intent is started from the application context, so it is read from the
		// application's shadow rather than the activity's.
		waitFor(() -> (install[0] = shadowOf((android.app.Application) app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The name is the version, an underscore, digits and .apk, for example 2_5.apk, inside a
		// VoucherValidation_ folder under external storage.
		assertTrue(apk.getName().matches("2_\\d+\\.apk"));
		assertTrue(apk.getParent().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoucherValidation_"));
		// The file holds exactly the 26 served bytes, the size the progress message shows.
		assertEquals("voucher apk stand-in bytes", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void forcedUpdateDownloadsInProgressDialog() throws Exception {
		LoginActivity login = confirmUpdate(true);
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// A required update shows a ProgressDialog that stays until the install starts.
		assertTrue(latest instanceof ProgressDialog && latest.isShowing());
		installed();
		assertEquals(100, ((ProgressDialog) latest).getProgress());
		// Progress reaches 100 and the message reads downloaded/total bytes; then the dialog is
		// closed and the launcher finishes.
		assertEquals("26B/26B", shadowOf(latest).getMessage().toString());
		assertFalse(latest.isShowing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void optionalUpdateDownloadsInNotification() throws Exception {
		// the storage's folder cannot be listed (here it is gone): the old downloads are not looked for, the new one goes on
		Util.deleteRecursively(Environment.getExternalStorageDirectory().getAbsolutePath());
		LoginActivity login = confirmUpdate(false);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// An optional update reports progress in notification 10086 while the login screen stays
		// open; the notification is cancelled once the install starts.
		assertNotNull(shadowOf(notifications).getNotification(10086));
		installed();
		assertNull(shadowOf(notifications).getNotification(10086));
		assertFalse(login.isFinishing());
		// the stored apk is known now: the same version needs no second download
		assertFalse(UpdateManager.needsDownload(2));
	}

	@Test
	public void versionReplyWithoutDataEndsTheCheck() throws Exception {
		// Every request is answered with success but an empty-string resultData, which ends the
		// version check with the common_error toast.
		HttpServer empty = answerEverything("{\"resultCode\":\"0\",\"resultMsg\":\"\",\"resultData\":\"\"}");
		try {
			launcher();
			waitFor(() -> app.getString(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restores the usual server even if the wait fails, so later tests are unaffected.
			backToStandIn(empty);
		}
		// the check is over: the settings screen's check asks the server again
		SettingActivity settings = launch(SettingActivity.class, new Intent(app, SettingActivity.class));
		settings.findViewById(R.id.setting_version_relativelayout).performClick();
		waitFor(() -> app.getString(R.string.version_already_latest).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void swapsTempAndApkExtensions() {
		// .temp becomes .apk with the path kept, .apk becomes .temp, and any other extension gives
		// an empty string.
		assertEquals("/sdcard/VoucherValidation_1/2_5.apk", UpdateManager.swapApkExtension("/sdcard/VoucherValidation_1/2_5.temp"));
		assertEquals("2_5.temp", UpdateManager.swapApkExtension("2_5.apk"));
		assertEquals("", UpdateManager.swapApkExtension("2_5.zip"));
	}

	@Test
	public void downloadNeededUnlessSameVersionFileIsKept() throws Exception {
		// Nothing stored yet, so a download is needed.
		assertTrue(UpdateManager.needsDownload(2));
		File apk = File.createTempFile("2_1", ".apk");
		// Stores version 2 and the path of an existing file under the keys needsDownload reads.
		app.getSharedPreferences("voucher", Context.MODE_PRIVATE).edit()
				.putInt("apk_version", 2).putString("apk_name", apk.getPath()).commit();
		assertFalse(UpdateManager.needsDownload(2));
		// A different version needs a download even with a file stored; deleting the file makes
		// version 2 need one again.
		assertTrue(UpdateManager.needsDownload(3));
		apk.delete();
		assertTrue(UpdateManager.needsDownload(2));
	}
}
