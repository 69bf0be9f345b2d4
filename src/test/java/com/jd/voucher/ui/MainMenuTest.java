/*
 * Covers the MainActivity menu, SettingActivity, VersionDescriptionActivity, AboutActivity and
 * TestActivity. Menu entries are encoded as V/G followed by the weight sum of the row holding
 * them. In every case shown the weight sum equals the number of visible entries, e.g. "VVVVG 4.0".
 * Flags are changed on a user object, which is then set as the current user before the menu is
 * relaunched, because the menu applies them when it is created.
 */
package com.jd.voucher.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.voucher.AppTestBase;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.barcode.ValidateActivity;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.activity.AboutActivity;
import com.jd.voucher.ui.activity.CancleOrderActivity;
import com.jd.voucher.ui.activity.LoginActivity;
import com.jd.voucher.ui.activity.MainActivity;
import com.jd.voucher.ui.activity.MerchantCodeActivity;
import com.jd.voucher.ui.activity.RecordActivity;
import com.jd.voucher.ui.activity.SettingActivity;
import com.jd.voucher.ui.activity.TestActivity;
import com.jd.voucher.ui.activity.VersionDescriptionActivity;
import com.jd.voucher.util.ConfigStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main menu, its settings screen, the about and test screens. */
public class MainMenuTest extends AppTestBase {

	private MainActivity menu() {
		return launch(MainActivity.class, new Intent(app, MainActivity.class));
	}

	/**
	 * null when the click started no activity.
	 */
	private static String clickNext(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Intent next = nextStarted(activity);
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The five entries as V (shown) or G (gone), then the row's weight sum. */
	private static String entries(Activity a) {
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] {R.id.fun_validate, R.id.fun_cancle, R.id.fun_consume_records, R.id.fun_setting, R.id.merchant_code}) {
			shown.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
		}
		// The weight sum of the all_al row is appended after a space.
		return shown.append(' ').append(((LinearLayout) a.findViewById(R.id.all_al)).getWeightSum()).toString();
	}

	/** Every entry of the main menu opens its screen. */
	@Test
	public void menuEntriesOpenTheirScreens() throws Exception {
		login("shop01", "123456");
		MainActivity menu = menu();
		assertEquals(ValidateActivity.class.getName(), clickNext(menu, R.id.fun_validate));
		assertEquals(CancleOrderActivity.class.getName(), clickNext(menu, R.id.fun_cancle));
		menu.findViewById(R.id.fun_consume_records).performClick();
		Intent records = nextStarted(menu);
		assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
		// Records opened from this menu carry moduleName "main".
		assertEquals("main", records.getStringExtra("moduleName"));
		assertEquals(SettingActivity.class.getName(), clickNext(menu, R.id.fun_setting));
		assertEquals(MerchantCodeActivity.class.getName(), clickNext(menu, R.id.merchant_code));
	}

	/** Rule: the menu shows entries by the user's flags, and closes with no user. */
	@Test
	public void menuShowsEntriesByFlags() throws Exception {
		RestaurantUser user = login("shop01", "123456");
		assertEquals("VVVVV 5.0", entries(menu()));
		login("shop02", "654321");
		// shop02 loses only the merchant code entry.
		assertEquals("VVVVG 4.0", entries(menu()));
		// scan pay alone: no voucher validation and no order cancelling
		user.accessMemberTicket = 0;
		// user still holds the shop01 object from the first login.
		user.accessScanCodePay = 0;
		// The second login replaced the current user, so the changed object is put back before
		// relaunching. With both flags zero, validate and cancel are gone and the weight drops to
		// 3.
		BaseApplication.instance.currentUser = user;
		assertEquals("GGVVV 3.0", entries(menu()));

		BaseApplication.instance.currentUser = null;
		// With no current user the menu finishes at once.
		assertTrue(menu().isFinishing());
	}

	/** The settings screen checks for updates, shows the version notes, goes back and logs out. */
	@Test
	public void settingScreen() throws Exception {
		login("shop01", "123456");
		ConfigStore.writeConfig("password", "stored", app);
		// The menu is launched first so the test can show that logging out from settings also
		// finishes it.
		MainActivity menu = menu();
		SettingActivity setting = launch(SettingActivity.class, new Intent(app, SettingActivity.class));
		assertEquals("版本号：1.0", ((TextView) setting.findViewById(R.id.tv_about_version)).getText().toString());

		setting.findViewById(R.id.setting_version_relativelayout).performClick();
		waitFor(() -> app.getString(R.string.version_already_latest).equals(ShadowToast.getTextOfLatestToast()));

		// Here the security row opens the version notes, while on the home settings tab it opens a
		// web page.
		assertEquals(VersionDescriptionActivity.class.getName(), clickNext(setting, R.id.setting_security_relativelayout));
		VersionDescriptionActivity notes = launch(VersionDescriptionActivity.class, new Intent(app, VersionDescriptionActivity.class));
		assertEquals("版本 1.0 更新说明", ((TextView) notes.findViewById(R.id.des_title)).getText().toString());
		notes.findViewById(R.id.btn_header_left).performClick();
		assertTrue(notes.isFinishing());

		assertEquals(LoginActivity.class.getName(), clickNext(setting, R.id.btn_setting_quit));
		assertTrue(setting.isFinishing());
		// The menu launched earlier is finishing too, so logout closes more than the settings
		// screen.
		assertTrue(menu.isFinishing());
		assertNull(BaseApplication.instance.currentUser);
		assertEquals("", ConfigStore.readConfig("password", app));
	}

	/** The about and test screens open. */
	@Test
	public void aboutAndTestScreensOpen() {
		// No login is done here, and both screens stay open without a user.
		assertFalse(launch(AboutActivity.class, new Intent(app, AboutActivity.class)).isFinishing());
		TestActivity test = launch(TestActivity.class, new Intent(app, TestActivity.class));
		assertFalse(test.isFinishing());
		// The first child of TestActivity's content view is a TextView carrying the page title.
		assertEquals("测试页面", ((TextView) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
	}
}
