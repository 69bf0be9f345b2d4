package com.jd.voucher.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.entity.CodeRefundResultEntity;
import com.jd.voucher.a.callback.Callback;

final class CodeRefundResultCallback implements Callback {
	final QueryRefundInfoActivity activity;

	CodeRefundResultCallback(QueryRefundInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		
		this.activity.dismissLoading();
	}

	@Override
	public final void onSuccess(Object paramObject, String paramString) {
		// convert to entity
		CodeRefundResultEntity result = (CodeRefundResultEntity) paramObject;
		if (result != null && "0".equals(result.result)) {// 0是成功

			Toast.makeText(BaseApplication.instance, "撤单成功", Toast.LENGTH_LONG)
					.show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();

		} else {

			Toast.makeText(this.activity, "撤单失败", Toast.LENGTH_LONG).show();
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
