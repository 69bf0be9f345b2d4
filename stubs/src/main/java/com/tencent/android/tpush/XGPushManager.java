// Stand-in for the push SDK's XGPushManager (not served by any registry): registering gives this
// device's token, made once and kept in SharedPreferences, to the callback on the main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

	public static void registerPush(Context context, XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		// The token is made on the device in this stub and success is always reported with flag 0,
		// whereas the SDK gets it from its server and can call onFail.
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		if (XGPushConfig.debug) {
			Log.d("TPush", "register token:" + token);
		}
		new Handler(Looper.getMainLooper()).post(new Registered(callback, token));
	}

	private static final class Registered implements Runnable {
		private final XGIOperateCallback callback;
		private final String token;

		Registered(XGIOperateCallback callback, String token) {
			this.callback = callback;
			this.token = token;
		}

		@Override
		public void run() {
			callback.onSuccess(token, 0);
		}
	}
}
