package com.jd.voucher.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.entity.RefundResultEntity;
import com.jd.voucher.a.callback.Callback;

final class RefundResultCallback implements Callback {
	final QueryRefundInfoActivity activity;

	RefundResultCallback(QueryRefundInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		this.activity.dismissLoading();

	}

	@Override
	public final void onSuccess(Object paramObject, String paramString) {
		// convert to entity
		RefundResultEntity result = (RefundResultEntity) paramObject;
		if (result != null) {

			if (result.hasRefundSuccess()) {
				Toast.makeText(BaseApplication.instance, "撤单成功", Toast.LENGTH_LONG)
						.show();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if (result.hasRefundProcessing()) {

				Toast.makeText(BaseApplication.instance, "撤单处理中",
						Toast.LENGTH_LONG).show();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();

			} else {// 退款失败

				Toast.makeText(this.activity, "撤单失败", Toast.LENGTH_LONG).show();
			}

		} else {// 返回数据为空
			if (!TextUtils.isEmpty(paramString))
				Toast.makeText(this.activity, paramString, Toast.LENGTH_LONG)
						.show();// 请求出错
		}
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		if (activity.handleReloginCode(paramString1))
			return;

		if (!TextUtils.isEmpty(paramString2)) {
			Toast.makeText(this.activity, paramString2, Toast.LENGTH_LONG)
					.show();
		}

	}
}
