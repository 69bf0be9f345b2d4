/*
 * Settings screen. onCreate builds the window without a title bar, registers the activity in
 * BaseApplication.activities, wires the rows and buttons to onClick and shows the installed
 * version name. onClick starts an update check, opens VersionDescriptionActivity, logs out through
 * BaseActivity.logout or closes the screen.
 */
package com.jd.voucher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.push.UpdateManager;
import com.jd.voucher.util.DialogHelper;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	// view
	private RelativeLayout versionLayout, securityLayout;

	private Button quitButton;

	private TextView titleTextView, versionTextView;

	private ViewGroup backButtonContainer;

	boolean checkPending = false;

	private DialogHelper dialogHelper;

	private Context context;	

	private Handler handler = null;
	
	/**
	 * Reads versionName from the package manager for this package. Any exception is printed and
	 * null is returned, which makes the version label end with the text null.
	 */
	private String getVersionName() {
		String version = null;
		try {
			version = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.setting_version_relativelayout:// 版本信息
			// Checks for an update with this activity and the flag false.
			UpdateManager.getInstance().checkUpdate(this, false);
			break;
		case R.id.setting_security_relativelayout:// 版本说明
			intent = new Intent();
			intent.setClass(SettingActivity.this, VersionDescriptionActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_setting_quit:// 退出登录
			// Uses the logout inherited from BaseActivity.
			logout();
			break;
		case R.id.btn_header_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		context = this;
		dialogHelper = new DialogHelper(context, this);
		// Adds this activity to the application-wide activities collection.
		BaseApplication.activities.add(this);
		
		// 初始化控件
		versionLayout = (RelativeLayout) findViewById(R.id.setting_version_relativelayout);
		versionLayout.setOnClickListener(this);

		securityLayout = (RelativeLayout) findViewById(R.id.setting_security_relativelayout);
		securityLayout.setOnClickListener(this);
		
		quitButton = (Button) findViewById(R.id.btn_setting_quit);
		quitButton.setOnClickListener(this);
		
		titleTextView = (TextView) findViewById(R.id.tv_header_title);
		titleTextView.setText("设置");
		
		backButtonContainer = (ViewGroup) findViewById(R.id.btn_header_left);
		backButtonContainer.setOnClickListener(this);

		versionTextView = (TextView) findViewById(R.id.tv_about_version);
		String versionName = getVersionName();
		versionTextView.setText(getString(R.string.version_name) + versionName);
	}
}
