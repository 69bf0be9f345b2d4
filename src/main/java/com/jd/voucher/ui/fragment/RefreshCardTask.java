/*
 * A Runnable that starts a refresh by calling onRefresh on the fragment's payListener.
 */
package com.jd.voucher.ui.fragment;

final class RefreshCardTask implements Runnable {

    final RecordFragment fragment;


    RefreshCardTask(RecordFragment fragment) {
        this.fragment = fragment;
    }


    public void run() {
        // 刷新
    	fragment.payListener.onRefresh();
    }
}
