/*
 * Handles a payment-code records reply that replaces the shown rows. A non-empty reply puts a new
 * paymentCodeRecordData in place, fills its showList and passes it to paymentCodeAdapter, leaving
 * paymentCodeList as the only visible list. A null or empty reply shows emptyView instead. The
 * object built here is the one PaymentCodeRecordsMoreCallback later appends to.
 */
package com.jd.voucher.ui.fragment;

import android.view.View;

import com.jd.voucher.entity.PaymentCodeRecordsData;
import com.jd.voucher.ui.widget.EmptyState;
import com.jd.voucher.a.callback.Callback;

import java.util.ArrayList;

final class PaymentCodeRecordsCallback implements Callback {

    final RecordFragment fragment;

    PaymentCodeRecordsCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFinish() {
        // Hides the loading indicator and ends paymentCodeList's load state.
        fragment.dismissLoading();
        fragment.paymentCodeList.onLoadFinish();
    }


    @Override
    public void onSuccess(Object result, String code) {
        PaymentCodeRecordsData data = (PaymentCodeRecordsData) result;

        // A null reply or an empty list only shows emptyView; the visibility of the lists and
        // paymentCodeRecordData are left as they were.
        if (null == data) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setEmptyState(EmptyState.SERVER_ERROR);
        } else {
            if (null == data.list || data.list.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setEmptyState(EmptyState.NO_RECORDS);
            } else {
                // Only page, serverTime and totalAmount are copied from the reply; its rows reach
                // the new object through showList further down.
                fragment.paymentCodeRecordData = new PaymentCodeRecordsData();
                fragment.paymentCodeRecordData.page = data.page;
                fragment.paymentCodeRecordData.serverTime = data.serverTime;
                fragment.paymentCodeRecordData.totalAmount = data.totalAmount;
                // 返回满页(10条)且未到最后一页时允许加载更多
                if (data.list.size() == fragment.pageSize && fragment.pageNo < data.page.pageCount) {
                    fragment.paymentCodeList.setLoadEnable(true);
                } else {
                    fragment.paymentCodeList.setLoadEnable(false);
                }
                fragment.paymentCodeList.setVisibility(View.VISIBLE);
                fragment.mealTicketsList.setVisibility(View.GONE);
                fragment.readymoneyList.setVisibility(View.GONE);
                fragment.payList.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                // showList is created when the new object has none and cleared otherwise, so it
                // ends up holding exactly this reply's rows.
                if (fragment.paymentCodeRecordData.showList == null) {
                    fragment.paymentCodeRecordData.showList = new ArrayList<>();
                }
                else {
                    fragment.paymentCodeRecordData.showList.clear();
                }
                fragment.paymentCodeRecordData.showList.addAll(data.list);

                fragment.paymentCodeAdapter.setData(fragment.paymentCodeRecordData);
            }
        }
    }


    @Override
    public void onFailure(String errCode, String errMsg) {
    	fragment.dismissLoading();
    	
    	// 网络相关错误码
    	if(errCode.equals("119") || errCode.equals("110") || 
				errCode.equals("112")){
    		fragment.emptyView.setVisibility(View.VISIBLE);
    		fragment.emptyView.setEmptyState(EmptyState.NETWORK_ERROR);
    	}else{
    	
	        // When handleErrorCode returns false, the error appears both as the server-error state
	        // and as a toast of errMsg.
	        if (!fragment.handleErrorCode(errCode)) {
	            fragment.emptyView.setVisibility(View.VISIBLE);
	            fragment.emptyView.setEmptyState(EmptyState.SERVER_ERROR);
	
	            fragment.showToast(errMsg);
	        }
    	}
    }

}
