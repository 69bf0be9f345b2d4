/*
 * Walks the order-cancel flows. It searches on CancleOrderActivity by voucher code, or by trade
 * number after switching the radio tab, confirms on the details screen opened for result, and
 * checks that a repeat search is refused. The second test cancels a meal-ticket verification
 * through the popups of CancleOrderSearchResultActivity. It then loads the verification records to
 * find the cancelled code first with status 0, and checks that a repeat cancel shows the failure
 * text. Activities are launched separately, so results are handed back by hand with receiveResult.
 */
package com.jd.voucher.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.voucher.AppTestBase;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.VerifyRecordRequest;
import com.jd.voucher.entity.RecordData;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.entity.VerifyRecordBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CancelOrderTest extends AppTestBase {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the number, searches and gives the details screen the search opened (request 1001). */
	private static QueryRefundInfoActivity search(CancleOrderActivity activity, String number) throws Exception {
		((EditText) activity.findViewById(R.id.mealticket_edt)).setText(number);
		// The search answers asynchronously, so the test waits until a for-result start is
		// recorded.
		activity.findViewById(R.id.search_btn).performClick();
		ShadowActivity shadow = shadowOf(activity);
		// peek leaves the entry in place, and the get on the next line consumes it.
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(1001, started.requestCode);
		// Launching with the captured intent passes the search result's extras to the details
		// screen.
		return launch(QueryRefundInfoActivity.class, started.intent);
	}

	/** Confirms the refund on the details screen and waits until it closes. */
	private static void confirm(QueryRefundInfoActivity details) throws Exception {
		details.findViewById(R.id.cancel_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否确认退单？", ((TextView) dialog.findViewById(R.id.content_msg)).getText().toString());
		dialog.findViewById(R.id.confirm_ok_btn).performClick();
		// The refund request is asynchronous, and the screen finishes when it succeeds.
		waitFor(details::isFinishing);
		assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
		// The details screen sets RESULT_OK before finishing, which the caller passes back to the
		// search screen.
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
	}

	private static void searchRefused(CancleOrderActivity activity, String number, String message) throws Exception {
		((EditText) activity.findViewById(R.id.mealticket_edt)).setText(number);
		activity.findViewById(R.id.search_btn).performClick();
		// Waiting for this exact text means an older toast cannot satisfy the check.
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cancelByVoucherCodeAndByTradeNumber() throws Exception {
		login("shop01", "123456");
		CancleOrderActivity activity = launch(CancleOrderActivity.class, new Intent(app, CancleOrderActivity.class));

		QueryRefundInfoActivity byCode = search(activity, "800000000003");
		assertEquals("券码", text(byCode, R.id.trade_number));
		assertEquals("家庭套餐券", text(byCode, R.id.tv_collect_result_account));
		assertEquals("128.00元", text(byCode, R.id.tv_collect_result_amount));
		confirm(byCode);
		// Passing back RESULT_OK makes the search screen clear its input field.
		shadowOf(activity).receiveResult(byCode.getIntent(), Activity.RESULT_OK, null);
		assertEquals("", text(activity, R.id.mealticket_edt));
		searchRefused(activity, "800000000003", "未查询到该券码的验证记录");

		((RadioGroup) activity.findViewById(R.id.record_tabs)).check(R.id.search_by_trde);
		QueryRefundInfoActivity byTrade = search(activity, "700000000012");
		assertEquals("订单号", text(byTrade, R.id.trade_number));
		assertEquals("13800138000", text(byTrade, R.id.tv_collect_result_account));
		assertEquals("20.00元", text(byTrade, R.id.tv_collect_result_amount));
		confirm(byTrade);
		searchRefused(activity, "700000000012", "该订单已撤销");
	}

	@Test
	public void cancelMealTicket() throws Exception {
		RestaurantUser user = login("shop01", "123456");
		// The extras carry the ticket name, number, use date (0L) and id that the screen shows and
		// cancels.
		Intent intent = new Intent(app, CancleOrderSearchResultActivity.class).putExtra("mealticketName", "家庭套餐券")
				.putExtra("mealticketNum", "800000000003").putExtra("mealticketUseDate", 0L).putExtra("mealticketId", "1");
		CancleOrderSearchResultActivity activity = launch(CancleOrderSearchResultActivity.class, intent);
		assertEquals("撤销成功", confirmCancel(activity));
		// The OK button of the result popup finishes the activity with RESULT_OK.
		resultPopup().getContentView().findViewById(R.id.no_data_ok_btn).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		Recorder<RecordData> records = new Recorder<RecordData>();
		// The user id is stored as a string and parsed to a long for the request.
		RequestManager.getInstance(app).getRecords(new VerifyRecordRequest(Long.parseLong(user.id), user.authtoken, 1, 10), records);
		// The first record in the list is the one just cancelled.
		VerifyRecordBean cancelled = records.await().vrList.get(0);
		assertEquals("800000000003", cancelled.code);
		assertEquals(0, cancelled.status);
		// a second cancel of the same verification is refused
		assertEquals("撤销失败，请稍后再试", confirmCancel(launch(CancleOrderSearchResultActivity.class, intent)));
	}

	/** Taps cancel, checks the confirm popup names the ticket, confirms and gives the result popup's text. */
	private static String confirmCancel(CancleOrderSearchResultActivity activity) throws Exception {
		activity.findViewById(R.id.cancle_btn).performClick();
		// The option popup and its title are fields read directly from the activity.
		assertTrue(activity.optionPopup.isShowing());
		assertEquals("家庭套餐券", activity.secondaryTitle.getText().toString());
		activity.secondaryButton.performClick();
		// The result popup is a new window, so the wait ends only once the latest popup differs
		// from the option popup and is showing.
		waitFor(() -> resultPopup() != activity.optionPopup && resultPopup().isShowing());
		return ((TextView) resultPopup().getContentView().findViewById(R.id.tip_msg)).getText().toString();
	}

	/**
	 * The shadow application tracks the most recent popup across all activities.
	 */
	private static PopupWindow resultPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
