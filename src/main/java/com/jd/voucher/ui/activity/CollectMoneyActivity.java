/*
 * Fills in the collect-money variant of the amount screen: the title and button label use the
 * collect_money string, the field gets its hint, and clicks and text changes go to listener
 * classes built around this activity.
 */
package com.jd.voucher.ui.activity;

import android.text.TextWatcher;
import android.widget.Button;

import com.jd.voucher.R;

public class CollectMoneyActivity extends BaseSetMoneyActivity {

	static double maxAmount = 99999.99;

	@Override
	protected final void setupButton(Button button) {
		amountEdit.setHint("请输入金额");
		button.setText(R.string.collect_money);
		button.setOnClickListener(new CollectMoneyClickListener(this));
	}

	@Override
	protected final TextWatcher createTextWatcher() {
		return new CollectMoneyTextWatcher(this);
	}

	@Override
	protected final String getPageTitle() {
		return getString(R.string.collect_money);
	}
}
