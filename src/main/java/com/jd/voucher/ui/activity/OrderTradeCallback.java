package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.voucher.entity.OrderTradeResultEntity;
import com.jd.voucher.a.callback.Callback;

final class OrderTradeCallback implements Callback {
	final CancleOrderActivity activity;

	OrderTradeCallback(CancleOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		this.activity.dismissLoading();

	}

	@Override
	public final void onSuccess(Object paramObject, String paramString) {
		// convert to entity
		OrderTradeResultEntity result = (OrderTradeResultEntity) paramObject;
		if (result != null) {

			final Intent intent = new Intent();
			intent.putExtra("orderTradeEntity", result);
			intent.setClass(activity.getApplicationContext(),
					QueryRefundInfoActivity.class);
			activity.startActivityForResult(intent, 1001);

		} else {

			if (!TextUtils.isEmpty(paramString))
				Toast.makeText(this.activity, paramString, Toast.LENGTH_LONG)
						.show();// 请求出错
			else
				Toast.makeText(this.activity, "未查询到任何结果", Toast.LENGTH_LONG)
						.show();
		}
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		
		if (activity.handleReloginCode(paramString1))
			return;

		if (!TextUtils.isEmpty(paramString2)) {
			Toast.makeText(this.activity, paramString2, Toast.LENGTH_LONG)
					.show();
		} else{
			Toast.makeText(this.activity, "未查询到任何结果", Toast.LENGTH_LONG)
			.show();
		}

	}
}
