/*
 * ReadymoneyPagingListener.onRefresh posts this task; it shows loading, resets pageNo to 1 and
 * calls loadMealTicketsPage.
 */
package com.jd.voucher.ui.fragment;

final class ReadymoneyRefreshTask implements Runnable {

    final ReadymoneyPagingListener listener;


    ReadymoneyRefreshTask(ReadymoneyPagingListener listener) {
        this.listener = listener;
    }


    public void run() {
        listener.fragment.showLoading();
        listener.fragment.pageNo = 1;
        // 刷新
        listener.fragment.loadMealTicketsPage();
    }
}
