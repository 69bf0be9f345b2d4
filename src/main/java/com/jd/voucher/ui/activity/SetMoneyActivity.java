/*
 * Fills BaseSetMoneyActivity's hooks for the plain amount-setting screen: the OK button with
 * SetMoneyConfirmListener, a SetMoneyTextWatcher, and the set-amount title. maxAmount and
 * defaultAmount are static, so every instance sees one shared value.
 */
package com.jd.voucher.ui.activity;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.jd.voucher.R;

public class SetMoneyActivity extends BaseSetMoneyActivity implements View.OnClickListener {

	/**
	 * 最大值
	 */
	static double maxAmount = 1000;

	public static double defaultAmount = 500;

	@Override
	protected final void setupButton(Button btnSetOK) {
		btnSetOK.setText(R.string.button_ok);
		btnSetOK.setOnClickListener(new SetMoneyConfirmListener(this));
	}

	@Override
	protected final TextWatcher createTextWatcher() {
		return new SetMoneyTextWatcher(this);
	}

	@Override
	protected final String getPageTitle() {
		return getString(R.string.collect_set_monery);
	}
}
