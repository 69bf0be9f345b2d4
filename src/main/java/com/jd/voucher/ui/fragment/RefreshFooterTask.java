/*
 * A Runnable that starts a refresh by calling onRefresh on the fragment's readymoneyListener.
 */
package com.jd.voucher.ui.fragment;

final class RefreshFooterTask implements Runnable {

    final RecordFragment fragment;


    RefreshFooterTask(RecordFragment fragment) {
        this.fragment = fragment;
    }


    public void run() {
        // 刷新
        fragment.readymoneyListener.onRefresh();
    }
}
