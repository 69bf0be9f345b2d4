package com.jd.voucher.ui.widget;

/**
 * CPListView 的刷新和加载更多回调
 */
public interface CPListViewListener {

	/** 下拉或点击列表头 */
	void onRefresh();

	/** 点击或滚动到列表尾 */
	void onLoadMore();
}
