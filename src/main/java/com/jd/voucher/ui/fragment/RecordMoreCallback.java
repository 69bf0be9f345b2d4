/*
 * Handles a meal-ticket reply whose rows are added after those already shown. Non-empty rows are
 * appended to mealTicketsRecordData.showList. mealTicketsAdapter is then reset and notified, and
 * mealTicketsList stays the visible list. A failure rolls pageNo back by one and shows errMsg
 * unless handleErrorCode takes the code.
 */
package com.jd.voucher.ui.fragment;

import android.view.View;

import com.jd.voucher.entity.RecordData;
import com.jd.voucher.a.callback.Callback;

/**
 * 读取更多记录回调
 * 
 */
final class RecordMoreCallback implements Callback {

    final RecordFragment fragment;

    RecordMoreCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFinish() {
        fragment.mealTicketsList.onLoadFinish();
    }


    @Override
    public void onSuccess(Object result, String code) {
        RecordData data = (RecordData) result;

        // Needs mealTicketsRecordData from a first-page load, since rows are appended to its showList. A null
        // or empty page changes nothing.
        if (null != data.vrList && data.vrList.size() > 0) {

            // 返回满页(10条)且未到最后一页时允许加载更多
            if (data.vrList.size() == fragment.pageSize && fragment.pageNo < data.pageCount) {
                fragment.mealTicketsList.setLoadEnable(true);
            } else {
                fragment.mealTicketsList.setLoadEnable(false);
            }

            fragment.emptyView.setVisibility(View.GONE);
            fragment.readymoneyList.setVisibility(View.GONE);
            fragment.mealTicketsList.setVisibility(View.VISIBLE);
            fragment.readymoneyList.setVisibility(View.GONE);
            fragment.payList.setVisibility(View.GONE);
            fragment.paymentCodeList.setVisibility(View.GONE);

            fragment.mealTicketsRecordData.showList.addAll(data.vrList);

            fragment.mealTicketsAdapter.setData(fragment.mealTicketsRecordData);
            // After setData, the adapter is also told that its data set changed, so the list
            // redraws with the appended rows.
            fragment.mealTicketsAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public void onFailure(String errCode, String errMsg) {
        // Rolls back the increment from onLoadMore. A failed request for page 4 leaves pageNo at
        // 3, so the next load-more asks for page 4 again.
        fragment.pageNo = fragment.pageNo - 1;
        if (!fragment.handleErrorCode(errCode)) {
            fragment.showToast(errMsg);
        }
    }

}
