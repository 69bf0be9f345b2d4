/*
 * Drives MerchantCodeActivity end to end. It waits for the QR bitmap and the payment list, and
 * pays both through the merchant code and through the collect request. It then pulls the scroll
 * view to refresh, sets and clears an amount through SetMoneyActivity, opens records from the
 * footer and checks that the screen closes with no user. Identity checks on the bitmap tell the
 * two codes apart: the image shows the qrBitmap object itself unless an amount is set.
 */
package com.jd.voucher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.voucher.AppTestBase;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.CollectRequest;
import com.jd.voucher.entity.CollectEntity;
import com.jd.voucher.entity.RestaurantUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantCodeTest extends AppTestBase {

	/** A text of the list's first row, as the list draws it. */
	private static String firstRow(MerchantCodeActivity activity, int id) {
		// getView with no recycled view builds the first row from the adapter's current data.
		View row = activity.listView.getAdapter().getView(0, null, activity.listView);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Object shownBitmap(MerchantCodeActivity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
	}

	@Test
	public void merchantCodeListRefreshAmountCodeAndRecords() throws Exception {
		final RestaurantUser user = login("shop01", "123456");
		final MerchantCodeActivity code = launch(MerchantCodeActivity.class, new Intent());
		// the five latest payments and the list's footer
		waitFor(() -> code.qrBitmap != null && code.listView.getAdapter().getCount() == 6);
		// The image shows the very bitmap object the activity holds.
		assertSame(code.qrBitmap, shownBitmap(code));
		assertEquals("¥ 20.00", firstRow(code, R.id.right_money_tv));
		assertEquals("13800138000", firstRow(code, R.id.left_recordname_tv));

		// a customer pays through the merchant code meanwhile; pulling the page down shows that payment on top,
		// while a payment the collect screen takes is not one of these
		payByMerchantCode("http://console.example/merchant/" + user.id, "3", "288800000002");
		Recorder<CollectEntity> collected = new Recorder<CollectEntity>();
		RequestManager.getInstance(app).collect(new CollectRequest("4", user.authtoken, "288800000002"), collected);
		// The collect answer formats the amount with two decimals.
		assertEquals("4.00", collected.await().amount);
		View scroll = code.findViewById(R.id.pull_refresh_scrollview);
		// A down, move and up sequence with y rising from 100 to 300 pulls the scroll view down to
		// trigger a refresh.
		touch(scroll, MotionEvent.ACTION_DOWN, 100);
		touch(scroll, MotionEvent.ACTION_MOVE, 250);
		touch(scroll, MotionEvent.ACTION_UP, 300);
		// The top row shows 3.00, not 4.00, so the payment made through collect is not listed
		// here.
		waitFor(() -> "¥ 3.00".equals(firstRow(code, R.id.right_money_tv)));
		assertEquals("13900139000", firstRow(code, R.id.left_recordname_tv));

		// set an amount: the amount code replaces the merchant code, and clearing brings it back
		TextView setMoney = (TextView) code.findViewById(R.id.tv_header_right);
		setMoney.performClick();
		// The header click starts SetMoneyActivity for result at once, so no wait is needed.
		ShadowActivity.IntentForResult asked = shadowOf(code).getNextStartedActivityForResult();
		assertEquals(SetMoneyActivity.class.getName(), asked.intent.getComponent().getClassName());
		SetMoneyActivity set = launch(SetMoneyActivity.class, asked.intent);
		((EditText) set.findViewById(R.id.cash_amount)).setText("20");
		set.findViewById(R.id.buy_cash_code_btn).performClick();
		// The set-money screen's result intent is passed back by hand, with the 20 just entered.
		shadowOf(code).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
		final TextView tip = (TextView) code.findViewById(R.id.txt_amount_tip);
		waitFor(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals("¥ 20.00", tip.getText().toString());
		// A different bitmap object means the amount code has replaced the merchant code.
		assertNotSame(code.qrBitmap, shownBitmap(code));
		assertEquals(code.getString(R.string.collect_clear_monery), setMoney.getText().toString());
		// The same header view now clears the amount, and its label switches back.
		setMoney.performClick();
		assertEquals(View.GONE, tip.getVisibility());
		assertSame(code.qrBitmap, shownBitmap(code));
		assertEquals(code.getString(R.string.collect_set_monery), setMoney.getText().toString());

		code.footerView.performClick();
		assertEquals(RecordActivity.class.getName(), nextStarted(code).getComponent().getClassName());

		// with no logged-in user there is no token to load with: the screen closes
		BaseApplication.instance.currentUser = null;
		// The screen cannot load without a user's token, so it finishes as soon as it is launched.
		assertTrue(launch(MerchantCodeActivity.class, new Intent()).isFinishing());
	}
}
