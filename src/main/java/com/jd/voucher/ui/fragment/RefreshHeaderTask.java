/*
 * A Runnable that starts a refresh by calling onRefresh on the fragment's mealTicketsListener.
 */
package com.jd.voucher.ui.fragment;

final class RefreshHeaderTask implements Runnable {

    final RecordFragment fragment;


    RefreshHeaderTask(RecordFragment fragment) {
        this.fragment = fragment;
    }


    public void run() {
        // 刷新
        fragment.mealTicketsListener.onRefresh();
    }
}
