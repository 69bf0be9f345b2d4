/*
 * Handles a readymoney reply whose rows are added after those already shown. Non-empty vrList rows
 * are appended to readymoneyRecordData.showList, which must already hold a page, and
 * readymoneyAdapter is reset so readymoneyList shows the longer list. A null or empty reply
 * changes nothing. A failure rolls pageNo back by one and shows errMsg unless handleErrorCode
 * takes the code.
 */
package com.jd.voucher.ui.fragment;

import android.view.View;

import com.jd.voucher.entity.ReadymoneyRecordData;
import com.jd.voucher.a.callback.Callback;

/**
 * 读取更多的即时返现记录回调
 * 
 */
final class ReadymoneyRecordMoreCallback implements Callback {

    final RecordFragment fragment;

    ReadymoneyRecordMoreCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFinish() {
        fragment.readymoneyList.onLoadFinish();
    }


    @Override
    public void onSuccess(Object result, String code) {
        ReadymoneyRecordData data = (ReadymoneyRecordData) result;

        if (null != data && null != data.vrList && data.vrList.size() > 0) {

            // 返回满页(10条)且未到最后一页时允许加载更多
            if (data.vrList.size() == fragment.pageSize && fragment.pageNo < data.pageCount) {
                fragment.readymoneyList.setLoadEnable(true);
            } else {
                fragment.readymoneyList.setLoadEnable(false);
            }

            fragment.emptyView.setVisibility(View.GONE);
            fragment.readymoneyList.setVisibility(View.VISIBLE);
            fragment.mealTicketsList.setVisibility(View.GONE);
            fragment.payList.setVisibility(View.GONE);
            fragment.paymentCodeList.setVisibility(View.GONE);
            // Earlier rows stay. For example, if pageSize is 10, then 10 loaded rows plus a 4-row
            // page give 14, and load-more is turned off because 4 is below pageSize.
            fragment.readymoneyRecordData.showList.addAll(data.vrList);
            fragment.readymoneyAdapter.setData(fragment.readymoneyRecordData);
        }

    }


    @Override
    public void onFailure(String errCode, String errMsg) {
        fragment.pageNo = fragment.pageNo - 1;
        if (!fragment.handleErrorCode(errCode)) {
            fragment.showToast(errMsg);
        }

    }

}
