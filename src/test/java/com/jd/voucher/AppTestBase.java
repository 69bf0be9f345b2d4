/*
 * Base class for Robolectric tests that run the app against StandInServer. A test makes the app's
 * requests, then runs the main looper with waitFor, settle or Recorder.await, because replies
 * reach callbacks only while that looper runs. answerEverything and backToStandIn switch the proxy
 * port to another server and back again. The other methods help with logins, payments, touches and
 * started activities.
 */
package com.jd.voucher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.LoginRequest;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.push.UpdateManager;
import com.jd.voucher.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: a fresh server stand-in per test with the JVM proxy pointing at it, a device IMEI,
 * and the app's process-wide singletons cleared as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandInServer server;
	protected Context app;

	@Before
	public void startHost() throws Exception {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		// Gives TelephonyManager a fixed device id for any code that asks during the test.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// The old queue is stopped before the field is cleared. Once the field is null, its
		// dispatcher threads can no longer be reached and would keep running into the next test.
		RequestManager old = (RequestManager) staticField(RequestManager.class, "instance").get(null);
		if (old != null) {
			Field queue = RequestManager.class.getDeclaredField("requestQueue");
			queue.setAccessible(true);
			((RequestQueue) queue.get(old)).stop();
		}
		staticField(RequestManager.class, "instance").set(null, null);
		staticField(UpdateManager.class, "instance").set(null, null);
		BaseApplication.activities.clear();
	}

	@After
	public void stopHost() {
		server.stop();
	}

	private static Field staticField(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Runs the main looper while the network answers, until the condition holds (5 s at most). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 250 rounds with a 20 ms sleep give the 5 s limit; idling before each check delivers
		// whatever was already posted.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("condition not met in time", condition.call());
	}

	/** Runs the main looper, its delayed tasks included, for the given time. */
	protected static void settle(long millis) throws Exception {
		// Runs in 20 ms steps: settle(100) runs 5 steps, and settle(30) runs 2 because t goes 0
		// then 20. Each step moves the looper clock and also sleeps in real time so that network
		// threads can answer.
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Logs in through the app's own request, as LoginActivity does, and keeps the user. */
	protected RestaurantUser login(String name, String password) throws Exception {
		Recorder<RestaurantUser> reply = new Recorder<RestaurantUser>();
		RequestManager.getInstance(app).getRestaurantUser(new LoginRequest(name, password), reply);
		// await gives null after a failed login, so currentUser is then null and the method
		// returns null.
		BaseApplication.instance.currentUser = reply.await();
		return reply.data;
	}

	/** A customer pays through the merchant's QR code: the customer's app posts its payment code to the code's link. */
	protected static void payByMerchantCode(String link, String amount, String seed) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
		connection.setDoOutput(true);
		// amount and seed go inside quotes without escaping, so they must not contain quotes or
		// backslashes.
		connection.getOutputStream().write(("{\"amount\":\"" + amount + "\",\"seed\":\"" + seed + "\"}").getBytes("UTF-8"));
		// The \A delimiter makes the whole body one token; an empty body makes next() throw
		// NoSuchElementException.
		String reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(reply, reply.contains("\"resultCode\":\"0\""));
	}

	/** Points the app at a server that gives every request this one reply, until {@link #backToStandIn}. */
	protected static HttpServer answerEverything(String reply) throws Exception {
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			byte[] body = reply.getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		other.start();
		// Only the port changes; the proxy host is left as it was.
		System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
		return other;
	}

	protected void backToStandIn(HttpServer other) {
		other.stop(0);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** A finger's touch on the view at x 100 and the given y. */
	protected static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal and meta state is 0. Each call sends one event, so a
		// gesture needs separate calls for down, moves and up.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** The activity the given one started last, or null. */
	protected static Intent nextStarted(Activity activity) {
		// The intent is taken off the list, so a second call gives the activity started before it.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A callback that writes down, in order, what the app's request layer told it. */
	public static class Recorder<T> implements Callback<T> {
		/**
		 * Entries read "success <message>", "<code> <message>" and "finish", so a test can check
		 * both order and content; a timeout, for example, adds "112 " followed by its message.
		 */
		public final List<String> calls = new ArrayList<String>();
		public T data;

		public void onSuccess(T result, String message) {
			data = result;
			calls.add("success " + message);
		}

		public void onFailure(String code, String message) {
			calls.add(code + " " + message);
		}

		public void onFinish() {
			calls.add("finish");
		}

		/** Runs the looper until the request has finished; gives its data (null when it failed). */
		public T await() throws Exception {
			// Waits only for "finish", so it returns whether the request succeeded or failed.
			waitFor(() -> calls.contains("finish"));
			return data;
		}
	}
}
