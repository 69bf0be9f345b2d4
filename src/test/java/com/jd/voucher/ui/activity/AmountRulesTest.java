/*
 * Feeds keystrokes and pastes into the amount field of the two money screens and checks what text
 * the field keeps, along with the clear icon and the submit button. For example, on the collect
 * screen typing "100000" keeps "10000" and "12.345" keeps "12.34". On the set-money screen "1000"
 * is kept whole but "1001" keeps "100". Pastes are cut the same way: "=5000.123" keeps "500".
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jd.voucher.AppTestBase;
import com.jd.voucher.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AmountRulesTest extends AppTestBase {

	private EditText amount;
	private View clear;
	private View button;

	private void open(Class<? extends BaseSetMoneyActivity> type) {
		// Started with an empty intent, so the screens need no extras.
		BaseSetMoneyActivity activity = launch(type, new Intent());
		amount = (EditText) activity.findViewById(R.id.cash_amount);
		clear = activity.findViewById(R.id.qingchu_iv);
		button = activity.findViewById(R.id.buy_cash_code_btn);
	}

	/** Types the keys one by one after clearing the field; a key starting with "=" pastes the rest. */
	private String enter(String keys) {
		// Clearing first means each case starts from an empty field.
		amount.setText("");
		if (keys.startsWith("=")) {
			amount.setText(keys.substring(1));
		} else {
			for (char key : keys.toCharArray()) {
				// Appending one character at a time makes each key a separate edit, unlike the
				// paste branch, which arrives as one text.
				amount.getText().append(key);
			}
		}
		return amount.getText().toString();
	}

	/** Each pair: the keys, then what the field keeps. */
	private void check(String... cases) {
		for (int i = 0; i < cases.length; i += 2) {
			// The input itself doubles as the failure message.
			assertEquals(cases[i], cases[i + 1], enter(cases[i]));
		}
	}

	@Test
	public void collectMoneyAmountRules() {
		open(CollectMoneyActivity.class);
		check(".", "", "05", "5", "0.5", "0.5", "12.345", "12.34", "99999.99", "99999.99", "100000", "10000",
				"=123456", "12345", "=0123456", "12345");
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals(true, button.isEnabled());
		check("0.00", "0.00");
		// An amount of 0.00 disables the button.
		assertEquals(false, button.isEnabled());
		clear.performClick();
		assertEquals("", amount.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void setMoneyAmountRules() {
		open(SetMoneyActivity.class);
		// Entries with more than two decimals are cut to two, as in "999.999" to "999.99".
		check(".", "", "05", "5", "999.999", "999.99", "1000", "1000", "1001", "100", "=01001", "100",
				"=5000.123", "500");
		assertEquals(true, button.isEnabled());
		check("0", "0");
		assertEquals(false, button.isEnabled());
		assertEquals(View.VISIBLE, clear.getVisibility());
	}
}
