/*
 * Exercises the records fragment end to end against the HTTP server the test base provides. open
 * launches a hosting activity, waits out the first load and finds the RecordFragment. The helpers
 * then act on its CPListView lists as a user would, by tapping rows, scrolling to the end and
 * rebinding recycled rows. The tests read the fragment's package-visible fields (adapters, lists,
 * pageNo, emptyView, record data) to wait for loads. They set the shadowed ConnectivityManager's
 * active network to null and back to force the offline paths.
 */
package com.jd.voucher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.voucher.AppTestBase;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.RefundQueryRequest;
import com.jd.voucher.entity.CheckVerifyRecordBean;
import com.jd.voucher.entity.PayRecordBean;
import com.jd.voucher.entity.PaymentCodeRecordBean;
import com.jd.voucher.entity.RefundResultEntity;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.entity.VerifyRecordBean;
import com.jd.voucher.ui.activity.HomePageActivity;
import com.jd.voucher.ui.activity.RecordActivity;
import com.jd.voucher.ui.activity.RecordDetailsActivity;
import com.jd.voucher.ui.widget.CPListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RecordsTest extends AppTestBase {

	/** Opens the records (HomePageActivity: its records tab) and waits out the first load's 1500 ms delay. */
	private RecordFragment open(Class<? extends FragmentActivity> type) throws Exception {
		FragmentActivity activity = launch(type, new Intent(app, type));
		if (type == HomePageActivity.class) {
			((RadioGroup) activity.findViewById(R.id.homepage_tabs)).check(R.id.homepage_tab_records);
		}
		// 1600 ms covers the 1500 ms first-load delay with 100 ms to spare. The fragment is looked
		// up only after the wait.
		settle(1600);
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof RecordFragment) {
				return (RecordFragment) f;
			}
		}
		throw new AssertionError("no records fragment");
	}

	/** Taps a row as the user does: row 0 is the refresh header, the last the load-more footer, records from 2. */
	private static void tap(CPListView list, int position) {
		// The row comes fresh from getView rather than from a laid-out child, so a tap works even
		// on a row that is scrolled off screen. The item id passed is always 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	private static int last(CPListView list) {
		return list.getAdapter().getCount() - 1;
	}
	private static boolean loadMoreShown(CPListView list) {
		// The footer is a ViewGroup whose first child is the load-more control; VISIBLE there
		// means another page may be asked for.
		return ((ViewGroup) list.getAdapter().getView(last(list), null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** Scrolls the list to its end as a finger does and gives the amount of the last record row that it lays out. */
	private static String lastShownAmount(CPListView list) throws Exception {
		// Ten scrolls of a full list height each reach the end of any list these tests build. The
		// short settle lets the newly exposed rows lay out before they are read.
		for (int i = 0; i < 10; i++) {
			list.scrollListBy(list.getHeight());
		}
		settle(100);
		// Walking the children from the bottom skips the footer, which has no amount view, and
		// returns the lowest laid-out record row. The result is null when no record row is laid
		// out.
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			TextView amount = (TextView) list.getChildAt(i).findViewById(R.id.tv_record_item_amount);
			if (amount != null) {
				return amount.getText().toString();
			}
		}
		return null;
	}

	/** Taps the first record and gives the record the detail screen was opened with. */
	private static Object firstRecord(RecordFragment fragment, CPListView list, int type) {
		// Position 2 is the first record row. The started Intent must target RecordDetailsActivity
		// with the tab's type code.
		tap(list, 2);
		Intent detail = nextStarted(fragment.getActivity());
		assertEquals(RecordDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(type, detail.getIntExtra("type", -1));
		return detail.getSerializableExtra("data");
	}

	/** Binds the first record's row, changes the record, binds it into that same row again and gives the view's text. */
	private static String rebound(CPListView list, Runnable change, int id) {
		// Getting the row once with null and then passing it back as convertView makes the adapter
		// reuse it. Any field left over from the first bind would therefore show after the second.
		View row = list.getAdapter().getView(2, null, list);
		change.run();
		return ((TextView) list.getAdapter().getView(2, row, list).findViewById(id)).getText().toString();
	}

	private static String emptyText(RecordFragment fragment) {
		return ((TextView) fragment.emptyView.getChildAt(0)).getText().toString();
	}

	private ConnectivityManager net() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Test
	public void recordsFirstPageLoadMoreAndTheFourKinds() throws Exception {
		RestaurantUser user = login("shop01", "123456");
		// nine more QR payments on the twelve in the data: three pages, the last of them the oldest payment of 12.50
		for (int i = 0; i < 9; i++) {
			payByMerchantCode("http://console.example/merchant/" + user.id, "1", "288800000001");
		}
		RecordFragment f = open(RecordActivity.class);
		// payAdapter counts one item above its records. So 11 is a first page of ten, 21 is after
		// the second page, and 22 holds all twenty-one orders.
		waitFor(() -> f.payAdapter.getCount() == 11);
		tap(f.payList, last(f.payList));
		waitFor(() -> f.payAdapter.getCount() == 21);
		// The second page ends on an order of 8.00, and its footer still offers more because the
		// page was full.
		assertEquals("8.00元", lastShownAmount(f.payList));
		assertEquals(true, loadMoreShown(f.payList));
		tap(f.payList, last(f.payList));
		waitFor(() -> f.payAdapter.getCount() == 22);
		assertEquals("12.50元", lastShownAmount(f.payList));
		// A one-record page is short, so the footer hides.
		assertEquals(false, loadMoreShown(f.payList));
		// Tapping the header row refreshes the list back to the first page alone.
		tap(f.payList, 0);
		waitFor(() -> f.payAdapter.getCount() == 11);
		assertEquals("20.00元", lastShownAmount(f.payList));
		// Type 1 is the QR payment tab, and the newest order comes first.
		assertEquals("700000000024", ((PayRecordBean) firstRecord(f, f.payList, 1)).orderNumber);
		// a recycled row keeps nothing of the record it showed before: a record with no phone shows no name
		PayRecordBean paid = f.payRecordData.list.get(0);
		assertEquals("", rebound(f.payList, () -> paid.phone = "", R.id.tv_record_item_name));

		// Each tab switch loads its own list and must make that list visible. The type codes 3, 2
		// and 0 below match the ones RecordDetailTest launches with.
		f.getView().findViewById(R.id.top_mealtickets_rl).performClick();
		waitFor(() -> f.mealTicketsAdapter.getCount() == 2 && f.mealTicketsList.getVisibility() == View.VISIBLE);
		assertEquals("800000000003", ((VerifyRecordBean) firstRecord(f, f.mealTicketsList, 3)).code);

		f.getView().findViewById(R.id.top_readymoney_rl).performClick();
		waitFor(() -> f.readymoneyAdapter.getCount() == 2 && f.readymoneyList.getVisibility() == View.VISIBLE);
		assertEquals("800000000006", ((CheckVerifyRecordBean) firstRecord(f, f.readymoneyList, 2)).code);
		CheckVerifyRecordBean cash = f.readymoneyRecordData.showList.get(0);
		// Clearing verifyTime must clear the time cell on rebind, the same no-leftover rule as the
		// phone above.
		assertEquals("", rebound(f.readymoneyList, () -> cash.verifyTime = "", R.id.tv_record_item_time));

		f.getView().findViewById(R.id.top_payment_code).performClick();
		waitFor(() -> f.paymentCodeAdapter.getCount() == 4 && f.paymentCodeList.getVisibility() == View.VISIBLE);
		assertEquals("13800138000", ((PaymentCodeRecordBean) firstRecord(f, f.paymentCodeList, 0)).phone);

		// an error on a tab switch covers the rows left beneath it: a tap on a record there opens nothing
		shadowOf(net()).setActiveNetworkInfo(null);
		f.getView().findViewById(R.id.top_pay_rl).performClick();
		waitFor(() -> "网络连接失败，请检查网络后重试".equals(emptyText(f)));
		// The row's child index is its position minus the first visible position. The touches go
		// to the frame holding the empty view, at the row's vertical centre, so they reach
		// whatever lies on top there.
		View row = f.paymentCodeList.getChildAt(2 - f.paymentCodeList.getFirstVisiblePosition());
		ViewGroup frame = (ViewGroup) f.emptyView.getParent();
		touch(frame, MotionEvent.ACTION_DOWN, row.getTop() + row.getHeight() / 2);
		touch(frame, MotionEvent.ACTION_UP, row.getTop() + row.getHeight() / 2);
		settle(300);
		// Nothing started means the error view took the touch instead of the row.
		assertNull(nextStarted(f.getActivity()));
	}

	@Test
	public void tabsFollowTheFlags() throws Exception {
		login("shop01", "123456").paycodeAuthority = 2; // only exactly 1 grants a tab
		View v = open(HomePageActivity.class).getView();
		int[] ids = { R.id.top_payment_code, R.id.top_pay_rl, R.id.top_readymoney_rl, R.id.top_mealtickets_rl,
				R.id.top_seperate_line1, R.id.top_seperate_line2, R.id.top_seperate_line3, R.id.rg_records_navi };
		String shown = "";
		for (int id : ids) {
			shown += v.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		// One digit per id, in order. With paycodeAuthority 2, the payment-code tab and the first
		// separator are hidden, while the other three tabs, the two other separators and the
		// navigation group show.
		assertEquals("01110111", shown);
		// With payment code off, the QR pay tab starts checked.
		assertEquals(R.id.top_pay_rl, ((RadioGroup) v.findViewById(R.id.rg_records_navi)).getCheckedRadioButtonId());

		login("shop02", "654321");
		// This login must end with one tab: the navigation group is gone, only the meal-ticket tab
		// shows, and its list is empty.
		RecordFragment only = open(HomePageActivity.class);
		waitFor(() -> "暂无记录".equals(emptyText(only)));
		assertEquals(View.GONE, only.getView().findViewById(R.id.rg_records_navi).getVisibility());
		assertEquals(View.VISIBLE, only.getView().findViewById(R.id.top_mealtickets_rl).getVisibility());
	}

	@Test
	public void networkAndServerErrorsThenRetry() throws Exception {
		login("shop02", "654321");
		// The live NetworkInfo is kept so it can be put back. Setting null makes the app see no
		// connection.
		NetworkInfo info = net().getActiveNetworkInfo();
		shadowOf(net()).setActiveNetworkInfo(null);
		RecordFragment f = open(RecordActivity.class);
		waitFor(() -> "网络连接失败，请检查网络后重试".equals(emptyText(f)));
		View retry = f.getView().findViewById(R.id.btn_empty_btn);
		assertEquals(View.VISIBLE, retry.getVisibility());

		// Every request now gets this failure body. backToStandIn in the finally restores normal
		// answers even when an assertion fails, so later steps never run against the failing
		// server.
		HttpServer failing = answerEverything("{\"resultCode\":\"1\",\"messageCode\":\"SYS9999\",\"resultMsg\":\"x\"}");
		try {
			shadowOf(net()).setActiveNetworkInfo(info);
			retry.performClick();
			// Each retry repeats the 1500 ms load delay.
			settle(1600);
			waitFor(() -> "服务器繁忙，请稍后重试".equals(emptyText(f)));
			// The toast shows a fixed text for this message code, not the body's resultMsg, while
			// the empty view shows the general busy text.
			assertEquals("服务器系统错误", ShadowToast.getTextOfLatestToast());
		} finally {
			backToStandIn(failing);
		}
		retry.performClick();
		settle(1600);
		waitFor(() -> "暂无记录".equals(emptyText(f)));
		// A successful but empty list hides the retry button.
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void loadMoreOnlyOnAFullPageBeforeTheLastAndFailedPageRolledBack() throws Exception {
		RestaurantUser user = login("shop01", "123456");
		RecordFragment f = open(RecordActivity.class);
		waitFor(() -> f.payAdapter.getCount() == 11);
		NetworkInfo info = net().getActiveNetworkInfo();
		shadowOf(net()).setActiveNetworkInfo(null);
		tap(f.payList, last(f.payList));
		waitFor(() -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		// A load-more refused for no network must leave pageNo at 1, so the next tap asks for page
		// 2 again.
		assertEquals(1, f.pageNo);
		shadowOf(net()).setActiveNetworkInfo(info);
		tap(f.payList, last(f.payList));
		// Twelve orders give ten plus two, hence the count of 13 and pageNo 2.
		waitFor(() -> f.payAdapter.getCount() == 13);
		assertEquals(2, f.pageNo);

		// two refunds leave ten orders: a full page that is also the last one
		for (String order : new String[] { "700000000001", "700000000002" }) {
			Recorder<RefundResultEntity> refund = new Recorder<RefundResultEntity>();
			// The refunds go straight through RequestManager, and Recorder hands back the
			// callback's result.
			RequestManager.getInstance(app).refund(new RefundQueryRequest(order, user.authtoken), refund);
			assertEquals(true, refund.await().hasRefundSuccess());
		}
		tap(f.payList, 0);
		waitFor(() -> f.payAdapter.getCount() == 11);
		// Exactly ten orders fill the page, yet no load-more is shown: a full page alone is not
		// enough when it is also the last.
		assertEquals(false, loadMoreShown(f.payList));
	}
}
