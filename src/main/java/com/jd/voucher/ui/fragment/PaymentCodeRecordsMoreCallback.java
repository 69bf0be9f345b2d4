/*
 * Handles a payment-code reply whose rows are added after the rows already shown. Non-empty rows
 * are appended to paymentCodeRecordData.showList and the adapter is reset with it, so a
 * PaymentCodeRecordsCallback success must come first. A null reply or a failure rolls pageNo back
 * by one, undoing a pageNo increment such as the one in
 * PaymentCodeRecordsPagingListener.onLoadMore.
 */
package com.jd.voucher.ui.fragment;

import android.view.View;

import com.jd.voucher.entity.PaymentCodeRecordsData;
import com.jd.voucher.a.callback.Callback;

final class PaymentCodeRecordsMoreCallback implements Callback {

	final RecordFragment fragment;

	PaymentCodeRecordsMoreCallback(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.paymentCodeList.onLoadFinish();
	}

	@Override
	public void onSuccess(Object result, String code) {
		PaymentCodeRecordsData data = (PaymentCodeRecordsData) result;

		if (null == data) {
			fragment.pageNo--;
		} else if (null != data.list && data.list.size() != 0) {
			// 返回满页(10条)且未到最后一页时允许加载更多
			if (data.list.size() == fragment.pageSize
					&& fragment.pageNo < data.page.pageCount) {
				fragment.paymentCodeList.setLoadEnable(true);
			} else {
				fragment.paymentCodeList.setLoadEnable(false);
			}
			fragment.emptyView.setVisibility(View.GONE);
			fragment.payList.setVisibility(View.VISIBLE);
			fragment.readymoneyList.setVisibility(View.GONE);
			fragment.mealTicketsList.setVisibility(View.GONE);

			fragment.readymoneyList.setVisibility(View.GONE);
			fragment.payList.setVisibility(View.GONE);

			// Rows from earlier pages stay, and this page's rows are added at the end.
			fragment.paymentCodeRecordData.showList.addAll(data.list);

			fragment.paymentCodeAdapter
					.setData(fragment.paymentCodeRecordData);
		}
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		// No empty state is shown on failure, so rows that are already loaded stay visible.
		fragment.pageNo--;
		if (!fragment.handleErrorCode(errCode)) {
			fragment.showToast(errMsg);
		}
	}

}
