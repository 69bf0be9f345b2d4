/*
 * Pages a record list. A refresh is posted as a ReadymoneyRefreshTask on mealTicketsList.
 * Load-more bumps the shared pageNo and calls loadMealTicketsRecords with it.
 */
package com.jd.voucher.ui.fragment;

import com.jd.voucher.ui.widget.CPListViewListener;

/**
 * 分页监听回调
 * 
 */
final class ReadymoneyPagingListener implements CPListViewListener {

    final RecordFragment fragment;


    ReadymoneyPagingListener(RecordFragment fragment) {
        this.fragment = fragment;
    }


    public void onRefresh() {
        fragment.mealTicketsList.post(new ReadymoneyRefreshTask(this));
    }


    public void onLoadMore() {
        fragment.pageNo = fragment.pageNo + 1;
        fragment.loadMealTicketsRecords(fragment.pageNo, fragment.pageSize);
    }

}
