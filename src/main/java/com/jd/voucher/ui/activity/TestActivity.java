/*
 * Test screen that only inflates activity_test. It builds a TestActivityHandler bound to itself
 * when constructed, and its onResume adds nothing to the superclass.
 */
package com.jd.voucher.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.R;

/**
 * For test.
 */
public class TestActivity extends BaseActivity {

	private Handler handler = new TestActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
