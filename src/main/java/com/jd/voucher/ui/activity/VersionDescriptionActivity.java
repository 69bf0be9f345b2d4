/*
 * Version notes screen. It extends Activity directly, not BaseActivity. onCreate shows the back
 * button, which finishes the screen, and sets the title. It formats the version heading with
 * Util.getVersionName and loads the notes text from a string resource.
 */
package com.jd.voucher.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.voucher.R;
import com.jd.voucher.util.Util;

/**
 * 版本说明
 *
 */
public class VersionDescriptionActivity extends Activity implements View.OnClickListener {

	private TextView titleView, versionTitleView, contentView;

	/**
	 * Created with this activity when the instance is constructed.
	 */
	final Handler handler = new VersionDescriptionHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_versiondescription);

		// Back button.
		ViewGroup backButtonContainer = (ViewGroup) findViewById(R.id.btn_header_left);
		backButtonContainer.setVisibility(View.VISIBLE);
		backButtonContainer.setOnClickListener(this);

		// 标题
		titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText(getString(R.string.version_top_title));

		// 版本标题
		versionTitleView = (TextView) findViewById(R.id.des_title);

		// 版本内容
		contentView = (TextView) findViewById(R.id.tv_version_des);

		String versionName = Util.getVersionName(this);
		// version_des_title needs a format placeholder for the version name; without one,
		// String.format drops the argument.
		versionTitleView.setText(String.format(getString(R.string.version_des_title), versionName));
		contentView.setText(getString(R.string.version_des_content));
	}
}
