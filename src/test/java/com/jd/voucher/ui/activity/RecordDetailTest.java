/*
 * Drives the two record detail screens under Robolectric. payDetail and details each build an
 * Intent that carries a record bean as a Serializable extra and launch the activity through the
 * base class's launch. Each check then reads the rendered text back through CancelOrderTest.text.
 * The payer test pins how the single-payment screen picks and masks the payer label. The kinds
 * test covers the receipt, cash-voucher and meal-ticket layouts of the multi-kind screen, its
 * clipboard copy, and that it closes when opened without extras.
 */
package com.jd.voucher.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jd.voucher.AppTestBase;
import com.jd.voucher.R;
import com.jd.voucher.entity.CheckVerifyRecordBean;
import com.jd.voucher.entity.PayRecordBean;
import com.jd.voucher.entity.PaymentCodeRecordBean;
import com.jd.voucher.entity.VerifyRecordBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import static com.jd.voucher.ui.activity.CancelOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecordDetailTest extends AppTestBase {

	/**
	 * Only amount is fixed, at 8, so the cases differ only in the four payer fields, which go in
	 * under the "payRecordBean" key.
	 */
	private RecordDetailActivity payDetail(String name, String phone, String email, String jdPin) {
		PayRecordBean bean = new PayRecordBean();
		bean.amount = 8;
		bean.name = name;
		bean.phone = phone;
		bean.email = email;
		bean.jdPin = jdPin;
		return launch(RecordDetailActivity.class, new Intent(app, RecordDetailActivity.class).putExtra("payRecordBean", bean));
	}

	/**
	 * type picks the layout and data is the matching bean. The tests use 0 for a payment-code
	 * receipt, 2 for a cash voucher and 3 for a meal ticket.
	 */
	private RecordDetailsActivity details(int type, Serializable data) {
		return launch(RecordDetailsActivity.class, new Intent(app, RecordDetailsActivity.class).putExtra("type", type).putExtra("data", data));
	}

	@Test
	public void payRecordDetail() {
		RecordDetailActivity activity = payDetail(null, "13800138000", null, null);
		// An amount of 8 must show two decimals after the yuan sign. With no name, the
		// eleven-digit phone is shown with its middle four digits masked.
		assertEquals("¥8.00", text(activity, R.id.right_money_tv));
		assertEquals("138****8000", text(activity, R.id.right_name_tv));
	}

	@Test
	public void payerLabelPrefersNameThenMaskedEmailThenPin() {
		// A non-empty name wins over every other field. Empty strings count as absent, so the
		// second case falls through to the email, which keeps three leading characters, a
		// four-star mask and the domain.
		assertEquals("张三", text(payDetail("张三", "13800138000", "abcdef@example.com", "pin01"), R.id.right_name_tv));
		String email = text(payDetail("", "", "abcdef@example.com", "pin01"), R.id.right_name_tv);
		assertTrue(email, email.startsWith("abc****") && email.endsWith("example.com") && !email.contains("def"));
		// A local part shorter than three characters is kept whole before the mask, and an empty
		// email falls through to the pin.
		assertTrue(text(payDetail(null, null, "ab@x.cn", null), R.id.right_name_tv).startsWith("ab****"));
		assertEquals("pin01", text(payDetail(null, null, "", "pin01"), R.id.right_name_tv));
	}

	@Test
	public void eachRecordKindShowsItsTitles() {
		PaymentCodeRecordBean paid = new PaymentCodeRecordBean();
		paid.amount = 12.5;
		paid.phone = "13800138000";
		paid.orderNumber = "700000000001";
		RecordDetailsActivity receipt = details(0, paid);
		// 12.5 renders as 12.50 with the unit after it. Tapping copy must put the order number on
		// the system clipboard and show a confirming toast.
		assertEquals("12.50元", text(receipt, R.id.tv_collect_result_amount));
		assertEquals("用户账号", text(receipt, R.id.tv_details_title_account));
		assertEquals("交易号", text(receipt, R.id.tv_details_title_serial_number));
		assertEquals("收款成功", text(receipt, R.id.tv_collect_result_status));
		receipt.findViewById(R.id.btn_copy_serial_num).performClick();
		assertEquals("700000000001", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

		CheckVerifyRecordBean cash = new CheckVerifyRecordBean();
		cash.amount = 50;
		// On a cash voucher, status 0 reads as revoked, and the account row becomes a voucher name
		// built from the amount. The copy button is hidden but keeps its space: INVISIBLE, not
		// GONE.
		cash.status = 0;
		cash.code = "800000000004";
		cash.verifyTime = "0";
		RecordDetailsActivity cashVoucher = details(2, cash);
		assertEquals("券名称", text(cashVoucher, R.id.tv_details_title_account));
		assertEquals("现金券50元", text(cashVoucher, R.id.tv_collect_result_account));
		assertEquals("已撤销", text(cashVoucher, R.id.tv_collect_result_status));
		assertEquals(View.INVISIBLE, cashVoucher.findViewById(R.id.btn_copy_serial_num).getVisibility());

		VerifyRecordBean meal = new VerifyRecordBean();
		// For a meal ticket the amount comes from supplyPrice, status 1 reads as consumed, and the
		// code fills the serial-number row.
		meal.supplyPrice = 128;
		meal.msName = "家庭套餐券";
		meal.status = 1;
		meal.code = "800000000003";
		RecordDetailsActivity mealTicket = details(3, meal);
		assertEquals("128.00元", text(mealTicket, R.id.tv_collect_result_amount));
		assertEquals("消费成功", text(mealTicket, R.id.tv_collect_result_status));
		assertEquals("800000000003", text(mealTicket, R.id.tv_collect_result_serial_number));

		// Launched with no extras, the screen must finish at once instead of rendering.
		assertTrue(launch(RecordDetailsActivity.class, new Intent(app, RecordDetailsActivity.class)).isFinishing());
	}
}
