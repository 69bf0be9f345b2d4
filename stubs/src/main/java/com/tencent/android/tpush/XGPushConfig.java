// Stand-in for the push SDK's XGPushConfig (not served by any registry): only what the app calls.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	static boolean debug;

	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}
}
