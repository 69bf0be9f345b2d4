/*
 * Receives push SDK callbacks; only text messages and notification clicks contain any logic. A
 * text message has its custom JSON content checked for a "key" entry, which is logged, then
 * triggers an app-wide broadcast and a system notification that opens LoginActivity when tapped.
 * The static notificationId counter gives each posted notification its own id.
 */
package com.jd.voucher.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jd.voucher.R;
import com.jd.voucher.ui.activity.LoginActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    /**
     * Static and post-incremented on each notify, so ids run 11340, 11341 and so on across all
     * instances in the process, and a new notification never replaces an earlier one.
     */
    public static int notificationId = 11340;
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // Returns at once if either argument is null.
        if (context == null || message == null) {
            return;
        }
        // 0: 通知被打开, 2: 通知被清除
        if (message.getActionType() == 0L) {
            String text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            String text = "通知被清除 :" + message;
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult) {

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取自定义key-value
        String customContentString = message.getCustomContent();
        // Null or empty custom content skips parsing; the broadcast and notification below still
        // run.
        if (customContentString != null && customContentString.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContentString);
                // isNull is true both when the key is absent and when it holds JSON null, so only
                // a real value is read and logged.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }

            } catch (JSONException e) {
                // Malformed JSON is only printed; the broadcast and notification still follow.
                e.printStackTrace();
            }
        }
        // This local shadows the field of the same name and carries only the action string, with
        // no extras.
        Intent intent = new Intent();
        intent.setAction("android.messagereceiver.data");
        context.sendBroadcast(intent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent launchIntent = new Intent(context, LoginActivity.class);
        Notification notification = new Notification(R.drawable.ic_launcher, "通知", System.currentTimeMillis());
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed to start an activity from a receiver context; RESET_TASK_IF_NEEDED
        // brings an existing task back to its start state as a launcher tap would.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are refreshed instead of a new one being created.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, "通知", message.getContent(), contentIntent);
        // The id is read before it is incremented, so the first notification uses 11340.
        notificationManager.notify(notificationId++, notification);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

}
