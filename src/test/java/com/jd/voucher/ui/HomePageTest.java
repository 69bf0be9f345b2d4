/*
 * Exercises HomePageActivity after a login. It covers switching its three tabs, the double-back
 * exit, the four workspace entries with their permission badges, and the settings tab. Helpers
 * find a fragment by class in the support fragment manager, click a view and turn the started
 * intent into a class, and encode badge visibility as a V/G string so one assertion covers all
 * four. The gating test changes the current user's access flags in place between clicks, and the
 * results change with them, so the workspace reads the flags at click time.
 */
package com.jd.voucher.ui;

import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jd.voucher.AppTestBase;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.barcode.ScanCodeRefundActivity;
import com.jd.voucher.barcode.ValidateActivity;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.activity.CollectMoneyActivity;
import com.jd.voucher.ui.activity.HomePageActivity;
import com.jd.voucher.ui.activity.LoginActivity;
import com.jd.voucher.ui.activity.MerchantCodeActivity;
import com.jd.voucher.ui.activity.WebActivity;
import com.jd.voucher.ui.fragment.RecordFragment;
import com.jd.voucher.ui.fragment.SettingFragment;
import com.jd.voucher.ui.fragment.WorkSpaceFragment;
import com.jd.voucher.util.ConfigStore;
import com.jd.voucher.util.Constants;
import com.jd.voucher.util.DesCipher;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home page, its workspace and its settings tab. */
public class HomePageTest extends AppTestBase {

	/**
	 * Logging in must come first so the activity starts with that user.
	 */
	private HomePageActivity home(String name, String password) throws Exception {
		login(name, password);
		return launch(HomePageActivity.class, new Intent(app, HomePageActivity.class));
	}

	private static <T extends Fragment> T fragment(HomePageActivity home, Class<T> type) {
		// The first fragment of the type wins. null means none of that type has been added.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	private static Class<?> click(HomePageActivity home, int id) throws Exception {
		home.findViewById(id).performClick();
		settle(20);
		Intent next = nextStarted(home);
		// null when the click started nothing, which the gating test uses to assert a refusal.
		// Class.forName turns the component name into a class to compare with activity classes.
		return next == null ? null : Class.forName(next.getComponent().getClassName());
	}

	/** The auth badges of collect, refund, validate and QR code as V (shown) or G (gone). */
	private static String badges(HomePageActivity home) {
		StringBuilder shown = new StringBuilder();
		// The order is fixed, so "VGGV" means badges on collect and on QR code only.
		for (int id : new int[] {R.id.collect_auth, R.id.refund_auth, R.id.validate_auth, R.id.qr_code_auth}) {
			shown.append(home.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
		}
		return shown.toString();
	}

	/** The three tabs swap their fragments; back once warns and stays, twice within 2 s leaves. */
	@Test
	public void tabsAndDoubleBack() throws Exception {
		HomePageActivity home = home("shop01", "123456");
		assertTrue(fragment(home, WorkSpaceFragment.class).isVisible());
		// Tab index 0 is the workspace.
		assertEquals(0, home.getSelectedTab());

		home.findViewById(R.id.homepage_tab_records).performClick();
		settle(20);
		assertTrue(fragment(home, RecordFragment.class).isVisible());
		assertTrue(fragment(home, WorkSpaceFragment.class).isHidden());
		home.findViewById(R.id.homepage_tab_setting).performClick();
		settle(20);
		assertTrue(fragment(home, SettingFragment.class).isVisible());
		home.findViewById(R.id.homepage_tab_work).performClick();
		settle(20);
		assertTrue(fragment(home, WorkSpaceFragment.class).isVisible());
		// Switching tabs hides the other fragments rather than removing them, so all three stay in
		// the fragment manager.
		assertTrue(fragment(home, SettingFragment.class).isHidden() && fragment(home, RecordFragment.class).isHidden());

		home.onBackPressed();
		// The first back press only warns with a toast, and the process stays alive.
		assertEquals("再按一次退出到桌面", ShadowToast.getTextOfLatestToast());
		// 2100 ms is past the 2 s window, so the next press counts as a first press again.
		settle(2100);
		home.onBackPressed();
		assertFalse("a back after 2 s counts as the first again", ShadowProcess.wasKilled(Process.myPid()));
		home.onBackPressed();
		// This press falls within 2 s of the previous one, so the activity kills its own process,
		// which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** With every flag each entry opens its screen; help opens the usage page. */
	@Test
	public void workspaceEntriesOpenTheirScreens() throws Exception {
		HomePageActivity home = home("shop01", "123456");
		// shop01 holds every flag, so no badge is shown.
		assertEquals("GGGG", badges(home));
		assertEquals(CollectMoneyActivity.class, click(home, R.id.collect_layout));
		assertEquals(ScanCodeRefundActivity.class, click(home, R.id.refund_layout));
		assertEquals(ValidateActivity.class, click(home, R.id.validate_layout));
		assertEquals(MerchantCodeActivity.class, click(home, R.id.qr_code_layout));

		home.findViewById(R.id.tv_header_right).performClick();
		Intent help = nextStarted(home);
		// Class name and URL are joined so one assertion checks both the target screen and the
		// "web_url" extra.
		assertEquals(WebActivity.class.getName() + " " + Constants.USAGE_URL, help.getComponent().getClassName() + " " + help.getStringExtra("web_url"));
	}

	/** Rule: shop02 (member tickets only) sees badges on collect and QR code, and is refused there only. */
	@Test
	public void workspaceGatesEntriesByFlags() throws Exception {
		HomePageActivity home = home("shop02", "654321");
		RestaurantUser user = BaseApplication.instance.currentUser;
		// For shop02, collect and QR code carry badges, while refund and validate do not.
		assertEquals("VGGV", badges(home));

		String refused = app.getString(R.string.auth_fail_tip);
		assertNull(click(home, R.id.collect_layout));
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		// Resetting the toast stops the next refusal check from passing on the previous toast.
		ShadowToast.reset();
		assertNull(click(home, R.id.qr_code_layout));
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		assertEquals(ValidateActivity.class, click(home, R.id.validate_layout));
		assertEquals(ScanCodeRefundActivity.class, click(home, R.id.refund_layout));

		// validate takes either member tickets or scan-code pay; with neither it is refused
		user.accessMemberTicket = 0;
		user.accessScanCodePay = 1;
		// Validate still opens with only accessScanCodePay set.
		assertEquals(ValidateActivity.class, click(home, R.id.validate_layout));
		user.accessScanCodePay = 0;
		// With both flags zero, validate is refused. The reset makes sure the toast checked comes
		// from this click.
		ShadowToast.reset();
		assertNull(click(home, R.id.validate_layout));
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
	}

	/** The settings tab shows the stored name and version, checks for updates, opens the security page and logs out. */
	@Test
	public void settingsTab() throws Exception {
		// The user name is stored encrypted, and the tab must show it decrypted as "shop01".
		ConfigStore.writeConfig("user_name", DesCipher.encrypt("shop01", "YOUR_DES_KEY"), app);
		// A non-empty stored password makes its clearing on logout visible.
		ConfigStore.writeConfig("password", "stored", app);
		HomePageActivity home = home("shop01", "123456");
		home.findViewById(R.id.homepage_tab_setting).performClick();
		settle(20);
		View tab = fragment(home, SettingFragment.class).getView();
		assertEquals("shop01", ((TextView) tab.findViewById(R.id.acount_info)).getText().toString());
		assertEquals("版本号：1.0", ((TextView) tab.findViewById(R.id.tv_about_version)).getText().toString());

		tab.findViewById(R.id.setting_version_relativelayout).performClick();
		// The update check answers asynchronously, so the test waits for the already-latest toast.
		waitFor(() -> app.getString(R.string.version_already_latest).equals(ShadowToast.getTextOfLatestToast()));

		tab.findViewById(R.id.setting_security_relativelayout).performClick();
		Intent security = nextStarted(home);
		assertEquals(WebActivity.class.getName() + " " + Constants.VERSION_URL, security.getComponent().getClassName() + " " + security.getStringExtra("web_url"));

		// Logout starts LoginActivity, finishes the home page, drops the current user and empties
		// the stored password.
		tab.findViewById(R.id.btn_setting_quit).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertNull(BaseApplication.instance.currentUser);
		assertEquals("", ConfigStore.readConfig("password", app));
	}
}
