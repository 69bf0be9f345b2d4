/*
 * Pages the meal-ticket list. A refresh is posted as a RecordRefreshTask on mealTicketsList.
 * Load-more bumps the shared pageNo and calls loadReadymoneyRecords with it.
 */
package com.jd.voucher.ui.fragment;

import com.jd.voucher.ui.widget.CPListViewListener;

/**
 * 分页监听回调
 * 
 */
final class RecordPagingListener implements CPListViewListener {

    final RecordFragment fragment;


    RecordPagingListener(RecordFragment fragment) {
        this.fragment = fragment;
    }


    public void onRefresh() {
        fragment.mealTicketsList.post(new RecordRefreshTask(this));
    }


    public void onLoadMore() {
        fragment.pageNo = fragment.pageNo + 1;
        fragment.loadReadymoneyRecords(fragment.pageNo, fragment.pageSize);
    }

}
