/*
 * Pages the payment-code list. A refresh resets the shared pageNo to 1 and calls
 * loadPaymentCodePage. Load-more advances pageNo before requesting that page.
 */
package com.jd.voucher.ui.fragment;

import com.jd.voucher.ui.widget.CPListViewListener;

final class PaymentCodeRecordsPagingListener implements CPListViewListener {

    final RecordFragment fragment;


    PaymentCodeRecordsPagingListener(RecordFragment fragment) {
        this.fragment = fragment;
    }


    public void onRefresh() {
        fragment.showLoading();
        fragment.pageNo = 1;
        fragment.loadPaymentCodePage();
    }


    public void onLoadMore() {
        fragment.pageNo = fragment.pageNo + 1;
        fragment.loadPaymentCodeRecords(fragment.pageNo,
                fragment.pageSize);
    }
}
