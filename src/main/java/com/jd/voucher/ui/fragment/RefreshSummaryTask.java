/*
 * A Runnable that starts a refresh by calling onRefresh on the fragment's paymentCodeListener.
 */
package com.jd.voucher.ui.fragment;

final class RefreshSummaryTask implements Runnable {

    final RecordFragment fragment;


    RefreshSummaryTask(RecordFragment fragment) {
        this.fragment = fragment;
    }


    public void run() {
        // 刷新
    	fragment.paymentCodeListener.onRefresh();
    }
}
