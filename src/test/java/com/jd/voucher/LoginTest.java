/*
 * Drives the login screen end to end against the test server: the launcher start with its update
 * check, login by typed name and password, auto-login from stored DES-encrypted credentials,
 * logout from the settings tab, forced logout when a request answers with the relogin code, and
 * requests made with no network. Helpers build the launcher intent, type into the form, read the
 * message dialog and register a push token, so that a later registration can show whether the old
 * device record was deleted. After each flow the tests read shared app state: ConfigStore entries,
 * BaseApplication.instance.currentUser and BaseApplication.activities.
 */
package com.jd.voucher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.LastPaymentRecordRequest;
import com.jd.voucher.api.request.MerchantQueryRequest;
import com.jd.voucher.api.request.VerifyRecordRequest;
import com.jd.voucher.api.request.ReadymoneyRecordRequest;
import com.jd.voucher.entity.ResposeTokenData;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.activity.AboutActivity;
import com.jd.voucher.ui.activity.HomePageActivity;
import com.jd.voucher.ui.activity.LoginActivity;
import com.jd.voucher.ui.activity.MerchantCodeActivity;
import com.jd.voucher.ui.activity.RecordActivity;
import com.jd.voucher.ui.activity.SettingActivity;
import com.jd.voucher.util.ConfigStore;
import com.jd.voucher.util.DesCipher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, login, auto-login, logout, the relogin code and offline requests. */
public class LoginTest extends AppTestBase {
	/**
	 * Tests encrypt and decrypt the stored user_name and password with this key;
	 * launcherLogsInWithStoredCredentials only passes if the app reads them with the same key.
	 */
	private static final String KEY = "YOUR_DES_KEY";

	/**
	 * The launcher-shaped intent, as Android sends at app start; the launcher tests expect the
	 * update check and stored-credential login from it, while loginWithNameAndPassword first opens
	 * the form with a plain intent.
	 */
	private Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoginActivity.class);
	}

	/** Registers a push token for this device as the home page does; gives the server's device record id. */
	private int pushToken(String authtoken) throws Exception {
		Recorder<ResposeTokenData> r = new Recorder<ResposeTokenData>();
		RequestManager.getInstance(app).fetchToken(new MerchantQueryRequest(authtoken, "push-token"), r);
		// fetchToken answers asynchronously through the Recorder, so the id is read only after
		// data arrives; two calls giving different ids show the earlier record was removed.
		waitFor(() -> r.data != null);
		return r.data.id;
	}

	/** The next screen the activity opens; the app's delayed messages come due meanwhile. */
	private static Intent started(Activity activity) throws Exception {
		// A one-element array carries the intent out of the lambda, which can only capture
		// effectively final locals.
		Intent[] next = new Intent[1];
		waitFor(() -> {
			// Each poll advances the main looper's clock by 20 ms, so postDelayed messages come
			// due while waitFor keeps checking.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return (next[0] = nextStarted(activity)) != null;
		});
		return next[0];
	}

	private static void type(Activity a, String name, String password) {
		((TextView) a.findViewById(R.id.edit_username)).setText(name);
		((TextView) a.findViewById(R.id.edit_pwd)).setText(password);
		// The click runs the login handler right away; an empty field is caught without a request,
		// which is why the toast can be read straight after.
		a.findViewById(R.id.btn_login).performClick();
	}

	private static String dialogText() {
		// Reads the message view of the app's own dialog layout, not an AlertDialog message.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_msg)).getText().toString();
	}

	@Test
	public void launcherChecksForUpdate() throws Exception {
		// Offers version 2 as latest, not forced; the dialog message must equal the release notes
		// exactly, lines joined by a newline.
		server.setLatestVersion(2, false);
		launch(LoginActivity.class, launcher());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("1. 新增付款码收款\n2. 修复已知问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void loginWithNameAndPassword() throws Exception {
		// Logs in and registers a token first, so the device has a record whose id the end of the
		// test compares against.
		int oldDevice = pushToken(login("shop01", "123456").authtoken);
		LoginActivity form = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
		// Empty password: rejected on the spot with a toast, no dialog.
		type(form, "shop01", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

		// A wrong password reaches the server, and its refusal comes back in the app's message
		// dialog.
		type(form, "shop01", "000000");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("用户名或密码错误", dialogText());
		Dialog error = ShadowDialog.getLatestDialog();
		error.findViewById(R.id.confirm_ok_btn).performClick();
		// Pressing OK dismisses the dialog and leaves the form visible for another try.
		assertTrue(!error.isShowing() && form.findViewById(R.id.edit_area).getVisibility() == View.VISIBLE);

		// tapped right after the launcher opens, before its update check answers: the stand-in answers under its
		// own lock, so holding that lock is a slow network
		LoginActivity a;
		// The click also happens inside the lock, so the login request is sent before the update
		// check has its answer; both replies arrive only after the block exits.
		synchronized (server) {
			a = launch(LoginActivity.class, launcher());
			type(a, "shop01", "123456");
		}
		assertEquals(HomePageActivity.class.getName(), started(a).getComponent().getClassName());
		// Gives any later delayed start time to fire, so a second HomePageActivity start would be
		// caught by the next assertion.
		settle(500);
		assertNull("the home page opens once", nextStarted(a));
		// stored DES-encrypted: the app's own cipher gives them back
		assertEquals("123456", DesCipher.decrypt(ConfigStore.readConfig("password", app), KEY));
		assertEquals("shop01", DesCipher.decrypt(ConfigStore.readConfig("user_name", app), KEY));
		// the device's old push token was deleted, so registering again makes a new record
		assertNotEquals(oldDevice, pushToken(BaseApplication.instance.currentUser.authtoken));
	}

	@Test
	public void launcherLogsInWithStoredCredentials() throws Exception {
		// Credentials stored before launch make the launcher hide the form (edit_area GONE) and
		// log in at once as shop02.
		ConfigStore.writeConfig("user_name", DesCipher.encrypt("shop02", KEY), app);
		ConfigStore.writeConfig("password", DesCipher.encrypt("654321", KEY), app);
		LoginActivity a = launch(LoginActivity.class, launcher());
		assertEquals(View.GONE, a.findViewById(R.id.edit_area).getVisibility());
		assertEquals(HomePageActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals("shop02", BaseApplication.instance.currentUser.name);
	}

	@Test
	public void logoutFinishesEveryScreen() throws Exception {
		RestaurantUser user = login("shop01", "123456");
		int oldDevice = pushToken(user.authtoken);
		ConfigStore.writeConfig("password", DesCipher.encrypt("123456", KEY), app);
		// Both screens stay open and are expected in BaseApplication.activities in launch order.
		Activity about = launch(AboutActivity.class, null);
		HomePageActivity home = launch(HomePageActivity.class, null);
		// screens closed before leave the list that logout finishes
		for (Class<? extends Activity> closed : Arrays.asList(SettingActivity.class, RecordActivity.class)) {
			// Each is created and then fully destroyed, so it must join the list on create and
			// leave it on destroy.
			Robolectric.buildActivity(closed).setup().pause().stop().destroy();
		}
		assertEquals(Arrays.asList(about, home), BaseApplication.activities);
		// The setting tab builds its quit button later, so the test waits until it exists.
		home.findViewById(R.id.homepage_tab_setting).performClick();
		waitFor(() -> home.findViewById(R.id.btn_setting_quit) != null);
		home.findViewById(R.id.btn_setting_quit).performClick();
		// Quitting starts the login screen, finishes every listed screen, sets the stored password
		// to an empty string and clears the current user.
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertTrue(about.isFinishing() && home.isFinishing());
		assertEquals("", ConfigStore.readConfig("password", app));
		assertNull(BaseApplication.instance.currentUser);
		// the server dropped this device's push token: registering again makes a new record
		waitFor(() -> pushToken(user.authtoken) != oldDevice);
	}

	@Test
	public void reloginCodeLogsOut() throws Exception {
		// Changes the token of the returned user; the server answers MerchantCodeActivity's
		// request with the relogin code, and the screen then finishes, toasts relogin_tip, opens
		// login and clears the same state as a manual logout.
		login("shop01", "123456").authtoken = "expired";
		ConfigStore.writeConfig("password", DesCipher.encrypt("123456", KEY), app);
		MerchantCodeActivity screen = launch(MerchantCodeActivity.class, null);
		waitFor(() -> screen.isFinishing());
		assertEquals(app.getString(R.string.relogin_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertEquals("", ConfigStore.readConfig("password", app));
		assertNull(BaseApplication.instance.currentUser);
	}

	@Test
	public void offlineRequestsFailAtOnce() throws Exception {
		// A null active network means offline: requests fail before anything is sent.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		String offline = app.getString(R.string.network_invalide);
		LoginActivity a = launch(LoginActivity.class, launcher());
		// The launcher's update check fails at once with the offline toast.
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		type(a, "shop01", "123456");
		// The login attempt shows the same text in the message dialog instead.
		assertEquals(offline, dialogText());

		// the other request paths fail at once as well
		Recorder r = new Recorder();
		RequestManager m = RequestManager.getInstance(app);
		m.getLastPaymentRecord(new LastPaymentRecordRequest("t"), r);
		m.getReadymoneyRecords(new ReadymoneyRecordRequest(1, "t", 1, 10), r);
		m.getRecords(new VerifyRecordRequest(1, "t", 1, 10), r);
		// Each failing request reports code 119 with network_invalide and then onFinish, in call
		// order, three times.
		assertEquals("119 X,finish,119 X,finish,119 X,finish".replace("X", offline), String.join(",", r.calls));
	}
}
