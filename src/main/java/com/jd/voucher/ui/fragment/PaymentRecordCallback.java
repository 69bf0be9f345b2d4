/*
 * Handles a pay-record reply that replaces the shown rows. It replaces payRecordData with a new
 * object carrying the reply's page, serverTime and totalAmount. Non-empty rows then go into its
 * list and payAdapter, and payList becomes the only visible list; an empty reply hides every list
 * and shows the no-records state. Failures are split into network codes, the "-1" code that logs
 * the user out, and other codes passed to handleErrorCode.
 */
package com.jd.voucher.ui.fragment;

import android.view.View;

import com.jd.voucher.R;
import com.jd.voucher.entity.PaymentRecordData;
import com.jd.voucher.ui.activity.BaseFragmentActivity;
import com.jd.voucher.ui.widget.EmptyState;
import com.jd.voucher.a.callback.Callback;

/**
 * 读取消费记录回调
 * 
 */
final class PaymentRecordCallback implements Callback {

    final RecordFragment fragment;

    PaymentRecordCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFinish() {
        fragment.dismissLoading();
        fragment.payList.onLoadFinish();
    }


    @Override
    public void onSuccess(Object result, String code) {
        PaymentRecordData data = (PaymentRecordData) result;

        // The object is replaced before the row check, so even an empty reply drops the rows of an
        // earlier load.
        fragment.payRecordData = new PaymentRecordData();
        fragment.payRecordData.page = data.page;
        fragment.payRecordData.serverTime = data.serverTime;
        fragment.payRecordData.totalAmount = data.totalAmount;
        // Example with pageSize 10: a full page on pageNo 2 of pageCount 2 disables load-more,
        // because pageNo is no longer below pageCount.
        if ((null != data.list) && (data.list.size() > 0)) {
            // 返回满页(10条)且未到最后一页时允许加载更多
            if (data.list.size() == fragment.pageSize && fragment.pageNo < data.page.pageCount) {
                fragment.payList.setLoadEnable(true);
            } else {
                fragment.payList.setLoadEnable(false);
            }
            fragment.emptyView.setVisibility(View.GONE);
            fragment.mealTicketsList.setVisibility(View.GONE);
            fragment.readymoneyList.setVisibility(View.GONE);
            fragment.paymentCodeList.setVisibility(View.GONE);
            fragment.payList.setVisibility(View.VISIBLE);

            // Clearing before the copy means the list holds only this reply's rows.
            fragment.payRecordData.list.clear();
            fragment.payRecordData.list.addAll(data.list);

            fragment.payAdapter.setData(fragment.payRecordData);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setEmptyState(EmptyState.NO_RECORDS);
            fragment.mealTicketsList.setVisibility(View.GONE);
            fragment.readymoneyList.setVisibility(View.GONE);
            fragment.payList.setVisibility(View.GONE);
            fragment.paymentCodeList.setVisibility(View.GONE);
        }

    }


    @Override
    public void onFailure(String errCode, String errMsg) {
        fragment.dismissLoading();
        // 网络相关错误码
        if (errCode.equals("119") || errCode.equals("110")
                || errCode.equals("112")) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setEmptyState(EmptyState.NETWORK_ERROR);
        } else {
            // 登录失效
            if (errCode.equals("-1")) {
                fragment.showToast(fragment.getString(R.string.relogin_tip));
                if (fragment.getActivity() != null && fragment.getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) fragment.getActivity()).logout();
                }
            } else {
                // Codes that handleErrorCode does not take show errMsg and the server-error state.
                if (!fragment.handleErrorCode(errCode)) {
                    fragment.showToast(errMsg);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setEmptyState(EmptyState.SERVER_ERROR);
                }
            }
        }

    }

}
