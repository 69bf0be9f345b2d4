/*
 * Builds the settings screen: it shows the stored user name after decrypting it and the app's
 * version name, and wires three controls to an update check, a web page and logout. All clicks go
 * through onClick, keyed by view id. The header back button is hidden but still routed there,
 * where its id falls to the default case.
 */
package com.jd.voucher.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.voucher.R;
import com.jd.voucher.push.UpdateManager;
import com.jd.voucher.ui.activity.BaseFragmentActivity;
import com.jd.voucher.ui.activity.WebActivity;
import com.jd.voucher.util.ConfigStore;
import com.jd.voucher.util.Constants;
import com.jd.voucher.util.DesCipher;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout versionRow;
	private RelativeLayout securityRow;
	private Button quitButton;

	private TextView accountInfoText;
	private TextView aboutVersionText;
	private TextView titleText;
	private ViewGroup headerLeftView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_setting, container,
				false);

		versionRow = (RelativeLayout) view
				.findViewById(R.id.setting_version_relativelayout);
		versionRow.setOnClickListener(this);

		securityRow = (RelativeLayout) view
				.findViewById(R.id.setting_security_relativelayout);
		securityRow.setOnClickListener(this);

		quitButton = (Button) view.findViewById(R.id.btn_setting_quit);
		quitButton.setOnClickListener(this);

		accountInfoText = (TextView) view.findViewById(R.id.acount_info);
		// The user name is stored encrypted under the user_name key and is decrypted with
		// DesCipher before display.
		String userName = ConfigStore.readConfig("user_name",
				this.getActivity());
		userName = DesCipher.decrypt(userName, "YOUR_DES_KEY");

		accountInfoText.setText(userName);

		titleText = (TextView) view.findViewById(R.id.tv_header_title);
		titleText.setText(getString(R.string.fun_setting));

		headerLeftView = (ViewGroup) view.findViewById(R.id.btn_header_left);
		headerLeftView.setVisibility(View.GONE);
		headerLeftView.setOnClickListener(this);

		aboutVersionText = (TextView) view.findViewById(R.id.tv_about_version);
		// The label resource text is prefixed to the version name; if the lookup fails, the suffix
		// is empty.
		aboutVersionText.setText(getString(R.string.version_name)
				+ getVersionName());

		return view;
	}

	/**
	 * Reads versionName for this app's own package from the package manager; any exception is
	 * printed and an empty string is returned, so the label still renders.
	 */
	private String getVersionName() {
		String version = "";
		try {
			PackageInfo packageInfo = this.getActivity().getPackageManager()
					.getPackageInfo(this.getActivity().getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_version_relativelayout:
			/** 检查更新 **/
			UpdateManager.getInstance().checkUpdate(getActivity(), false);
			break;
		case R.id.setting_security_relativelayout:

			/** 安全中心 **/
			Intent intent = new Intent();
			// WebActivity receives the page address through the web_url extra, here
			// Constants.VERSION_URL.
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("web_url", Constants.VERSION_URL);
			startActivity(intent);
			
			break;

		case R.id.btn_setting_quit:

			// Logout happens only when the host is a BaseFragmentActivity; under any other host
			// the quit button does nothing.
			if (getActivity() != null
					&& getActivity() instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) getActivity()).logout();
			}

			break;
		default:
			break;
		}
	}
}
