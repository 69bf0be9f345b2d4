/*
 * Starts the app as a runnable demo inside Robolectric rather than as a check: it starts the
 * server, sets a fixed device id, builds the launcher LoginActivity and then, for about three
 * seconds, runs the main looper and follows each activity the top screen starts. When the loop
 * ends it prints the top screen's class name and the visible texts of its view tree, then stops
 * the server.
 */
package com.jd.voucher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.voucher.standin.StandInServer;
import com.jd.voucher.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android is the host and Robolectric stands in for it. Run by name (see README); it
 * starts the server stand-in, gives the device an IMEI, launches the launcher activity as Android
 * does and prints what the top screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, LoginActivity.class);
		Activity top = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		// 60 rounds of idle plus a 50 ms sleep give replies from other threads about 3 seconds to
		// come back; a started screen is built and becomes the new top, so a chain such as login
		// then home page is followed.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			Intent next = shadowOf(top).getNextStartedActivity();
			if (next != null) {
				top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
			}
		}
		System.out.println("== " + top.getClass().getSimpleName() + " ==");
		print(top.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View view) {
		// Hidden views and everything under them are skipped; EditTexts print their text in
		// brackets and then the hint, other TextViews print only when not empty, and an empty
		// TextView prints nothing.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof EditText) {
			System.out.println("[" + ((EditText) view).getText() + "] " + ((EditText) view).getHint());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
