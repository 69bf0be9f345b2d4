/*
 * Handles a meal-ticket record reply that replaces the shown rows. The reply object becomes
 * mealTicketsRecordData. When its vrList has rows, they are copied into its showList,
 * mealTicketsAdapter is reset and mealTicketsList is the only list shown. An empty reply hides all
 * four lists and shows the no-records state, and failures set a network-error or server-error
 * state.
 */
package com.jd.voucher.ui.fragment;

import android.view.View;

import com.jd.voucher.entity.RecordData;
import com.jd.voucher.ui.widget.EmptyState;
import com.jd.voucher.a.callback.Callback;

/**
 * 读取记录回调
 * 
 */
final class RecordCallback implements Callback {

    final RecordFragment fragment;

    RecordCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFinish() {
        fragment.dismissLoading();
        fragment.mealTicketsList.onLoadFinish();
    }


    @Override
    public void onSuccess(Object result, String code) {
        RecordData data = (RecordData) result;

        // The reply is assigned before the row check, so an empty reply also replaces the earlier
        // data.
        fragment.mealTicketsRecordData = data;
        // Example with pageSize 10: 10 rows on pageNo 1 with pageCount 1 disable load-more, since
        // there is no later page.
        if (null != data.vrList && data.vrList.size() > 0) {
            // 返回满页(10条)且未到最后一页时允许加载更多
            if (data.vrList.size() == fragment.pageSize && fragment.pageNo < data.pageCount) {
                fragment.mealTicketsList.setLoadEnable(true);
            } else {
                fragment.mealTicketsList.setLoadEnable(false);
            }

            fragment.mealTicketsList.setVisibility(View.VISIBLE);
            fragment.readymoneyList.setVisibility(View.GONE);
            fragment.payList.setVisibility(View.GONE);
            fragment.paymentCodeList.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);

            // Clearing first keeps showList equal to this reply's vrList, instead of adding to the
            // rows of a previous reply.
            fragment.mealTicketsRecordData.showList.clear();
            fragment.mealTicketsRecordData.showList.addAll(data.vrList);

            fragment.mealTicketsAdapter.setData(fragment.mealTicketsRecordData);
        } else {
            fragment.mealTicketsList.setVisibility(View.GONE);
            fragment.readymoneyList.setVisibility(View.GONE);
            fragment.payList.setVisibility(View.GONE);
            fragment.paymentCodeList.setVisibility(View.GONE);

            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setEmptyState(EmptyState.NO_RECORDS);
        }

    }


    @Override
    public void onFailure(String errCode, String errMsg) {
        fragment.dismissLoading();
        // 网络相关错误码
        if (errCode.equals("119") || errCode.equals("110")
                || errCode.equals("112")) {
            // Failures with a network code set this state and show no toast.
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setEmptyState(EmptyState.NETWORK_ERROR);
        } else {
            if (!fragment.handleErrorCode(errCode)) {
                fragment.showToast(errMsg);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setEmptyState(EmptyState.SERVER_ERROR);
            }
        }

    }

}
