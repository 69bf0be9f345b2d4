/*
 * Holds a context and an activity for later use; the constructor only stores them.
 */
package com.jd.voucher.util;

import android.app.Activity;
import android.content.Context;

public final class DialogHelper {
	final Context context;
	final Activity activity;

	public DialogHelper(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}
}
