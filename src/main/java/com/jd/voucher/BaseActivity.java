/*
 * Shared base for the app's screens. It lazily builds and reuses a single no-data popup, a loading
 * dialog and a toast, and wires the header title and left button in the subclass layout. Each
 * screen adds itself to the application-wide activity list in onCreate and leaves it in onDestroy.
 * Logout uses that list to finish every registered screen, then opens the login screen and asks
 * the server to log out. The logged-in user lives on the application object; onSaveInstanceState
 * writes it into the bundle and onCreate reads it back.
 */
package com.jd.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.voucher.api.request.LogoutRequest;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.activity.LoginActivity;
import com.jd.voucher.ui.widget.LoadingDialog;
import com.jd.voucher.util.ConfigStore;
import com.jd.voucher.util.Util;

import java.util.Collections;

public class BaseActivity extends Activity {
	/**
	 * Set by subclasses; this class never creates it and only dismisses it, in dismissOptionPopup
	 * and onBackPressed.
	 */
	public PopupWindow optionPopup;
    public TextView secondaryTitle;
    public Button secondaryButton;
    public Button actionButton;
	/**
	 * Reused by showToast, so a new message replaces the text of the one toast instead of stacking
	 * several toasts.
	 */
	protected Toast toast;
	private TextView titleView;
	private ViewGroup headerLeftButton;
	
	/**
	 * Looks the header view up on first use and caches it. If the layout has no such id, nothing
	 * is cached, the call does nothing and the lookup is retried next time.
	 */
	protected final void setHeaderLeftListener(View.OnClickListener listener) {
		if (headerLeftButton == null) {
			headerLeftButton = (ViewGroup) findViewById(R.id.btn_header_left);
		}
		if (headerLeftButton != null) {
			headerLeftButton.setOnClickListener(listener);
		}
	}
	
	protected final void setHeaderTitle(String title) {
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.tv_header_title);
		}
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	private TextView noDataTipView;
	private Button noDataOkButton;
	private ViewGroup tipArea;
	private PopupWindow noDataPopup;
	/**
	 * Builds the full-screen popup once, then on every call reapplies its background, text and
	 * click handler. simple picks between two backgrounds. A null or empty message falls back to a
	 * string resource, and a null listener gets a handler that only closes the popup. Anchoring on
	 * android.R.id.content lets any subclass layout use it.
	 */
	public final void showNoDataPopup(boolean simple, String message, OnClickListener listener) {
		if (noDataPopup == null) {
			ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.no_data_popup_window, null);
			noDataTipView = (TextView) root.findViewById(R.id.tip_msg);
			noDataOkButton = (Button) root.findViewById(R.id.no_data_ok_btn);
			tipArea = (ViewGroup) root.findViewById(R.id.tip_area);
			noDataPopup = new PopupWindow(root);
			noDataPopup.setWidth(LayoutParams.MATCH_PARENT);
			noDataPopup.setHeight(LayoutParams.MATCH_PARENT);
		}
		if (simple) {
			tipArea.setBackgroundResource(R.drawable.alert_dialog_bg);
		} else {
			tipArea.setBackgroundResource(R.drawable.alert_dialog_bg2);
		}
		if (TextUtils.isEmpty(message)) {
			noDataTipView.setText(getString(R.string.cancle_order_no_data_tip));
		} else {
			noDataTipView.setText(message);
		}
		if (listener != null) {
			noDataOkButton.setOnClickListener(listener);
		} else {
			noDataOkButton.setOnClickListener(new DismissOnClickListener(this));
		}
		ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
		noDataPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Returns true only when a showing popup was actually closed, so the caller can tell whether
	 * anything was dismissed.
	 */
	public final boolean dismissNoDataPopup() {
		boolean flag = false;
		if (noDataPopup != null && noDataPopup.isShowing()) {
			flag = true;
			noDataPopup.dismiss();
		}
		return flag;
	}

	private LoadingDialog loadingDialog;
	public final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			// Not cancelable, so it stays up until dismissLoading is called.
			loadingDialog.setCancelable(false);
		}
		// A second showLoading while it is visible is a no-op; prepare runs only when the dialog
		// is shown again.
		if (!loadingDialog.isShowing()) {
			loadingDialog.prepare();
			loadingDialog.show();
		}
	}

	/**
	 * Only the exact code BUI0002 triggers the toast and logout, and returns true. Any other code,
	 * including null, returns false with no side effect.
	 */
	public final boolean handleReloginCode(String code) {
		if ("BUI0002".equals(code)) {
			Toast.makeText(this, getString(R.string.relogin_tip), Toast.LENGTH_SHORT).show();
			logout();
			return true;
		} else {
			return false;
		}
	}
	
	protected final void showToast(String str)
	{
		if (toast == null)
			toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		else
			toast.setText(str);
		toast.show();
	}

	public final boolean dismissLoading() {
		boolean flag = false;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			flag = true;
			loadingDialog.dismiss();
		}
		return flag;
	}

	public final boolean dismissOptionPopup() {
		boolean flag = false;
		if (optionPopup != null && optionPopup.isShowing()) {
			flag = true;
			optionPopup.dismiss();
		}
		return flag;
	}
	
	/**
	 * Finishes every registered screen, this one included, clears the list, then drops the stored
	 * password and the current user before starting the login screen. Index iteration is safe
	 * because finish does not call onDestroy synchronously; by the time onDestroy runs, the list
	 * is already empty. The server logout is sent only when a device id exists, and FinishCallback
	 * finishes this activity on either outcome.
	 */
	public final void logout() {
		for (int i=0; i < BaseApplication.activities.size(); i++) {
			BaseApplication.activities.get(i).finish();
		}
		BaseApplication.activities.clear();
		
		ConfigStore.removeConfig("password", getApplicationContext());
		((BaseApplication) getApplication()).currentUser = null;

		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		
		String deviceId = Util.getDeviceId();
		if (!TextUtils.isEmpty(deviceId)) {
			LogoutRequest request = new LogoutRequest();
			RequestManager manager = RequestManager.getInstance(this);
			manager.logout(request, new FinishCallback(this));
		}
	}
	
	/**
	 * Nothing is dismissed here; the method only decides whether the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		// back is swallowed while a dialog or popup is showing
		if ((loadingDialog == null || !loadingDialog.isShowing())
				&& (noDataPopup == null || !noDataPopup.isShowing())
				&& (optionPopup == null || !optionPopup.isShowing())) {
			super.onBackPressed();
		}
	}

	/**
	 * Every screen registers here and leaves the list when destroyed. When saved state holds a
	 * user, it is put back on the application so screens keep a logged-in user after recreation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.activities.add(this);
		if (savedInstanceState != null) {
			RestaurantUser user = (RestaurantUser)
					savedInstanceState.getSerializable("currentUser");
			if (user != null) {
				((BaseApplication) getApplication()).currentUser = user;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeAll with a singleton removes every occurrence of this activity, so a duplicate
		// registration cannot leave a stale reference behind.
		BaseApplication.activities.removeAll(Collections.singleton(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		RestaurantUser user = ((BaseApplication) getApplication()).currentUser;
		if (user != null) {
			// Uses the same key that onCreate reads. A null user writes nothing, so a recreated
			// screen keeps whatever user the application still holds.
			outState.putSerializable("currentUser", user);
		}
	}
}
