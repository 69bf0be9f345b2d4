/*
 * Checks under Robolectric that opening the home page or the main menu posts the push token, and
 * that a push text message refreshes the records list and shows a notification. Requests are
 * captured by adding a finish listener to the queue held in a private field of RequestManager.
 * sentBody then finds a delivered request by URL suffix and parses its JSON body. The message test
 * opens the records tab and makes a payment first. It then broadcasts a push intent and follows
 * its effects: the forwarded broadcast, the list summary, the notification and the activity its
 * intent starts.
 */
package com.jd.voucher.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.jd.voucher.AppTestBase;
import com.jd.voucher.R;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.CollectRequest;
import com.jd.voucher.entity.CollectEntity;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.activity.HomePageActivity;
import com.jd.voucher.ui.activity.LoginActivity;
import com.jd.voucher.ui.activity.MainActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration sends the device token; a text message refreshes and notifies. */
public class PushTest extends AppTestBase {
	/**
	 * Synchronized because the queue's finish listener may add from another thread while the test
	 * polls. Iteration still locks the list explicitly, as traversing a synchronized list
	 * requires.
	 */
	private final List<Request<?>> sent = Collections.synchronizedList(new ArrayList<Request<?>>());

	/** Records every request the app's queue has finished, with its body. */
	private void recordRequests() throws Exception {
		// The queue is not exposed, so reflection reads the private field. recordRequests must run
		// before the launch, or the token request finishes unseen.
		Field queue = RequestManager.class.getDeclaredField("requestQueue");
		queue.setAccessible(true);
		((RequestQueue) queue.get(RequestManager.getInstance(app))).addRequestFinishedListener(sent::add);
	}

	private JSONObject sentBody(String path) throws Exception {
		synchronized (sent) {
			for (Request<?> r : sent) {
				// Only requests whose response was delivered count, so one that finished without a
				// delivered response is ignored.
				if (r.getUrl().endsWith(path) && r.hasHadResponseDelivered()) {
					// The first match wins, which is why the test clears the list before expecting
					// a second token request.
					return new JSONObject(new String(r.getBody(), "UTF-8"));
				}
			}
		}
		// null means the request has not been seen yet, which is the condition waitFor polls on.
		return null;
	}

	private void assertTokenSent(RestaurantUser user) throws Exception {
		waitFor(() -> sentBody("/token/operate") != null);
		JSONObject body = sentBody("/token/operate");
		// The token sent must equal the one stored under "token" in the "tpush" preferences.
		assertEquals(app.getSharedPreferences("tpush", Context.MODE_PRIVATE).getString("token", null), body.getString("token"));
		// Both values are joined into one string so a mismatch shows the authtoken and the
		// deviceId together.
		assertEquals(user.authtoken + " 860000000000001", body.getString("authtoken") + " " + body.getString("deviceId"));
	}

	@Test
	public void registrationSendsTheTokenFromHomeAndMenu() throws Exception {
		RestaurantUser user = login("shop01", "123456");
		recordRequests();
		launch(HomePageActivity.class, new Intent(app, HomePageActivity.class));
		assertTokenSent(user);
		// Without clearing, the home page's request would satisfy the second check, and the menu's
		// own request would go untested.
		sent.clear();
		launch(MainActivity.class, new Intent(app, MainActivity.class));
		assertTokenSent(user);
	}

	private static ShadowApplication host() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/**
	 * getView with no recycled view builds the row afresh, so the text reflects the adapter's
	 * current data.
	 */
	private static String summary(ListView list) {
		// position 0 is the list's pull header, 1 the statistics row
		return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_record_item_total_count)).getText().toString();
	}

	private void push(String content, String custom) throws Exception {
		// Sends the action XGPushBaseReceiver listens for, with the message text and the custom
		// content as extras.
		app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
				.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
		// A short settle lets the receiver's work run before the caller asserts.
		settle(20);
	}

	@Test
	public void textMessageRefreshesRecordsAndNotifies() throws Exception {
		RestaurantUser user = login("shop01", "123456");
		HomePageActivity home = launch(HomePageActivity.class, new Intent(app, HomePageActivity.class));
		home.findViewById(R.id.homepage_tab_records).performClick();
		settle(1600);
		ListView list = (ListView) home.findViewById(R.id.lv_payment_code);
		waitFor(() -> summary(list).equals("成功消费3笔"));

		// A one-element array, because the anonymous callback and the lambda can capture only
		// effectively final locals. The callback writes it and waitFor reads it.
		final boolean[] paid = new boolean[1];
		RequestManager.getInstance(app).collect(new CollectRequest("8.80", user.authtoken, "288800000001"), new Callback<CollectEntity>() {
			public void onSuccess(CollectEntity result, String message) {
				paid[0] = true;
			}

			public void onFailure(String code, String message) {
			}

			public void onFinish() {
			}
		});
		waitFor(() -> paid[0]);
		// The count must still be three after the payment is confirmed, so the later rise to four
		// can only come from the push.
		assertEquals("a payment alone does not refresh the list", "成功消费3笔", summary(list));

		push("收到一笔付款", "{\"key\":\"order\"}");
		// The receiver forwards the message as an in-app broadcast with this action, and the
		// shadow application records every broadcast sent.
		assertTrue(host().getBroadcastIntents().stream().anyMatch(i -> "android.messagereceiver.data".equals(i.getAction())));
		settle(1300);
		waitFor(() -> summary(list).equals("成功消费4笔"));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// Exactly one notification, so the push produced one and nothing earlier did.
		assertEquals(1, shown.size());
		Notification n = shown.get(0);
		assertEquals("收到一笔付款", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		// Firing the content PendingIntent starts LoginActivity as a launcher MAIN intent, which
		// the shadow reports as the next started activity.
		n.contentIntent.send();
		Intent opened = host().getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, opened.getAction());
		assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));

		// custom content that is not JSON still refreshes and adds a second notification
		host().clearBroadcastIntents();
		// The broadcast log was cleared just before, so a count of 1 belongs to this second push
		// alone. The notification count rises to 2 because the first notification remains.
		push("第二条", "not json");
		assertEquals(1, host().getBroadcastIntents().stream().filter(i -> "android.messagereceiver.data".equals(i.getAction())).count());
		assertEquals(2, shadowOf(manager).getAllNotifications().size());
	}
}
