/*
 * Base for the app's fragments: it keeps one lazily built, non-cancelable loading dialog that
 * subclasses show and dismiss, and turns one server error code into a toast plus logout of the
 * host activity. isLoading returns false here, and RecordFragment overrides it to report whether
 * the dialog is showing.
 */
package com.jd.voucher.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.jd.voucher.R;
import com.jd.voucher.ui.activity.BaseFragmentActivity;
import com.jd.voucher.ui.widget.LoadingDialog;

public class BaseFragment extends Fragment {

	LoadingDialog loadingDialog;

	public boolean isLoading() {
		return false;
	}

	/**
	 * Returns true only for the one recognized code, after toasting the relogin tip and logging
	 * out when the host is a BaseFragmentActivity; any other code, null included, returns false
	 * and does nothing.
	 */
	public final boolean handleErrorCode(String errorCode) {

		boolean handled = false;

		if ("BUI0002".equals(errorCode)) {
			Toast.makeText(getActivity(), getString(R.string.relogin_tip),
					Toast.LENGTH_SHORT).show();
			if (getActivity() != null
					&& getActivity() instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) getActivity()).logout();
			}

			handled = true;
		}

		return handled;
	}

	/**
	 * Show loading view
	 */
	protected final void showLoading() {
		if (getActivity() == null)
			return;

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.prepare();
			loadingDialog.show();
		}
	}

	protected final boolean dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
