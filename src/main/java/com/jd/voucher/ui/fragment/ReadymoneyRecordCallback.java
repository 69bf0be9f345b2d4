/*
 * Handles a readymoney reply that replaces the shown rows. The reply object itself becomes
 * readymoneyRecordData. When its vrList has rows, they are copied into its showList,
 * readymoneyAdapter is reset and readymoneyList is the only list shown. A null or empty reply
 * hides all four lists and shows the no-records state, and failures set a network-error or
 * server-error state.
 */
package com.jd.voucher.ui.fragment;

import android.view.View;

import com.jd.voucher.entity.ReadymoneyRecordData;
import com.jd.voucher.ui.widget.EmptyState;
import com.jd.voucher.a.callback.Callback;

/**
 * 读取即时返现记录回调
 * 
 */
final class ReadymoneyRecordCallback implements Callback {

    final RecordFragment fragment;

    ReadymoneyRecordCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFinish() {
        fragment.dismissLoading();
        fragment.readymoneyList.onLoadFinish();
    }


    @Override
    public void onSuccess(Object result, String code) {
        ReadymoneyRecordData data = (ReadymoneyRecordData) result;
        // The reply is assigned before the check, so a null reply also sets readymoneyRecordData
        // to null.
        fragment.readymoneyRecordData = data;
        if (null != data && null != data.vrList && data.vrList.size() > 0) {
            // 返回满页(10条)且未到最后一页时允许加载更多
            if (data.vrList.size() == fragment.pageSize && fragment.pageNo < data.pageCount) {
                fragment.readymoneyList.setLoadEnable(true);
            } else {
                fragment.readymoneyList.setLoadEnable(false);
            }

            fragment.emptyView.setVisibility(View.GONE);
            fragment.mealTicketsList.setVisibility(View.GONE);
            fragment.payList.setVisibility(View.GONE);
            fragment.paymentCodeList.setVisibility(View.GONE);
            fragment.readymoneyList.setVisibility(View.VISIBLE);

            // showList and vrList belong to the same reply object, and clearing showList first
            // leaves it with exactly the vrList rows.
            fragment.readymoneyRecordData.showList.clear();
            fragment.readymoneyRecordData.showList.addAll(data.vrList);

            fragment.readymoneyAdapter.setData(fragment.readymoneyRecordData);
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
