/*
 * Adds refresh and load-more triggers to a ListView and reports them to one CPListViewListener. A
 * pull counts only between ACTION_DOWN and ACTION_UP, and only if row 0 was visible at the down.
 * The loading flag blocks further load-more calls until onLoadFinish, which needs setBaseAdapter
 * first because it notifies that adapter.
 */
package com.jd.voucher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带刷新头和加载更多尾的列表。头是第 0 行，所以数据从第 1 行开始。
 * 刷新：下拉或点击头（需 setRefreshEnable(true)）；加载更多：点击尾或滚动停在尾上（需 setLoadEnable(true)）。
 * 请求结束后调用 onLoadFinish，列表随之按适配器的新数据重画。
 */
public class CPListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉超过这个距离（像素）松手即刷新 */
	private static final int PULL_DISTANCE = 120;

	private final TextView header;
	private final TextView footer;
	private boolean refreshEnable;
	private boolean loadEnable;
	private boolean loading;
	/**
	 * -1 means no pull is being tracked; any value of 0 or more is the Y where one started.
	 */
	private float downY = -1;
	private CPListViewListener listener;
	private BaseAdapter adapter;

	public CPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = newRow(context);
		footer = newRow(context);
		// The containers are added, not the text views, and performItemClick compares the clicked
		// view against them.
		addHeaderView((View) header.getParent());
		addFooterView((View) footer.getParent());
		setRefreshEnable(false);
		setLoadEnable(false);
		setOnScrollListener(this);
	}

	/** 行包在容器里，隐藏文字时这一行高度为 0 */
	private static TextView newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 20, 0, 20);
		row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return text;
	}

	public final void setRefreshEnable(boolean enable) {
		refreshEnable = enable;
		header.setText("下拉刷新");
		header.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public final void setLoadEnable(boolean enable) {
		loadEnable = enable;
		footer.setText("点击加载更多");
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public final void setBaseAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		setAdapter(adapter);
	}

	public final void setCPListViewListener(CPListViewListener listener) {
		this.listener = listener;
	}

	/** 刷新或加载更多结束，恢复头和尾的文字，并让列表显示适配器的新数据 */
	public final void onLoadFinish() {
		// Must follow every onRefresh or onLoadMore; until it does, loadMore ignores new triggers.
		loading = false;
		header.setText("下拉刷新");
		footer.setText("点击加载更多");
		adapter.notifyDataSetChanged();
	}

	private void refresh() {
		if (refreshEnable && listener != null) {
			loading = true;
			header.setText("正在刷新...");
			listener.onRefresh();
		}
	}

	private void loadMore() {
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	/** 头和尾的点击不交给条目点击监听 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Each text's parent is the container given to addHeaderView or addFooterView, which is
		// the view the list passes for that row.
		if (view == header.getParent()) {
			refresh();
			return true;
		}
		if (view == footer.getParent()) {
			loadMore();
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch that starts while the header row is on screen can become a pull;
			// otherwise -1 turns off the check at ACTION_UP.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Only the straight distance from down to up counts. Down at y 200 and up at y 340 is
			// 140 px, more than 120, so it refreshes; moves in between are ignored.
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE) {
				refresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so getCount() - 1 is the footer row. For
		// example, 10 data rows give a count of 12, with the footer at position 11.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
