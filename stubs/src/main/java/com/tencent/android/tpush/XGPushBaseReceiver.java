// Stand-in for the push SDK's XGPushBaseReceiver (not served by any registry): turns the SDK's
// broadcasts (a text message, a notification click) into calls of the abstract methods.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	/** String extras of ACTION_PUSH_MESSAGE. */
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	/** long extra of ACTION_FEEDBACK: 0 the notification was opened, 2 it was cleared. */
	public static final String EXTRA_ACTION_TYPE = "action_type";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only text messages and notification clicks are dispatched in this stub; the other
		// abstract callbacks are never called, unlike the SDK, which also reports register, tag
		// and showed results.
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_CONTENT),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra(EXTRA_ACTION_TYPE, 0L)));
		}
	}

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onUnregisterResult(Context context, int errorCode);
}
