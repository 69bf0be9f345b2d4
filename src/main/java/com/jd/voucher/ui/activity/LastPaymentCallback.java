/*
 * Receives the outcome of the merchant-code screen's latest-payments request and writes straight
 * into that activity's fields. Success replaces the shown records only when the response carries
 * at least one entry, and always stamps lastTime. Failure hides the loading indicator and picks a
 * reaction by error code. onFinish hides loading, resizes the list to its content and writes
 * lastTime into the pull-to-refresh header.
 */
package com.jd.voucher.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.jd.voucher.R;
import com.jd.voucher.entity.LastPaymentRecordData;
import com.jd.voucher.a.callback.Callback;
import com.jd.voucher.util.Util;

final class LastPaymentCallback implements Callback {

	final MerchantCodeActivity activity;

	LastPaymentCallback(MerchantCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.dismissLoading();
		MerchantCodeActivity.setListViewHeight(activity, activity.adapter, activity.listView);
		LoadingLayout headerLayout = activity.refreshView.getHeaderLayout();
		headerLayout.setLastUpdatedLabel("上次刷新："
				+ MerchantCodeActivity.formatTime(activity.lastTime));
		activity.refreshView.i();
	}

	@Override
	public final void onSuccess(Object object, String msg) {
		LastPaymentRecordData result = (LastPaymentRecordData) object;
		// A null or empty list leaves the previous records on screen, but lastTime below is still
		// updated.
		if (result.list != null && result.list.size() > 0) {
			activity.records.clear();
			activity.records.addAll(result.list);
			activity.adapter.setRecords(activity.records);
			activity.adapter.notifyDataSetChanged();
		}
		activity.lastTime = System.currentTimeMillis();
	}

	@Override
	public final void onFailure(String errorcode, String message) {
		activity.dismissLoading();
		// errorcode must be non-null. Codes 119, 110 and 112 share the network toast. Code -1 logs
		// out after a relogin toast, or returns silently while the app is in the background. Any
		// other code goes to handleReloginCode first, and only an unhandled code shows the server
		// message, if it is non-empty.
		if (errorcode.equals("119") || errorcode.equals("110")
				|| errorcode.equals("112")) {//网络异常
			Toast.makeText(activity.context, activity.getString(R.string.network_invalide), Toast.LENGTH_LONG).show();
		} else if (errorcode.equals("-1")) {
			if (Util.isAppInBackground(activity)) {
				return;
			} else {
				Toast.makeText(activity, activity.getString(R.string.relogin_tip), Toast.LENGTH_SHORT).show();
				activity.logout();
			}
		} else if (!activity.handleReloginCode(errorcode)) {
			if (!TextUtils.isEmpty(message)) {
				Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
			}
		}
	}
}
