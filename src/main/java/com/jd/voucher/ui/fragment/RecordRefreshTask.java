/*
 * RecordPagingListener.onRefresh posts this task; it shows loading, resets pageNo to 1 and calls
 * loadReadymoneyPage.
 */
package com.jd.voucher.ui.fragment;

final class RecordRefreshTask implements Runnable {

    final RecordPagingListener listener;


    RecordRefreshTask(RecordPagingListener listener) {
        this.listener = listener;
    }


    public void run() {
        listener.fragment.showLoading();
        listener.fragment.pageNo = 1;
        // 刷新
        listener.fragment.loadReadymoneyPage();

    }
}
