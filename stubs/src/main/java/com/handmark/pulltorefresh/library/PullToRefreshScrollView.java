// Stand-in for the pull-to-refresh library's PullToRefreshScrollView (not served by any registry):
// hosts the layout's content in a ScrollView between a header and a footer label, and calls its
// listener when a touch drags down while the scroll view is at its top.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshScrollView extends LinearLayout {
	private final LoadingLayout header;
	private final ScrollView scrollView;
	private final LoadingLayout footer;
	private k<ScrollView> listener;
	private boolean refreshing;
	private boolean downAtTop;
	private float downY;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context);
		scrollView = new ScrollView(context);
		footer = new LoadingLayout(context);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(scrollView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The children the layout declares go into the scroll view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		scrollView.addView(child, params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downAtTop = scrollView.getScrollY() == 0;
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downAtTop && !refreshing && listener != null
				&& ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			// A pull is judged only on release here: nothing moves while dragging and the header
			// stays hidden, unlike the library, which drags the header out and shows a refreshing
			// state.
			refreshing = true;
			listener.a();
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnRefreshListener(k<ScrollView> listener) {
		this.listener = listener;
	}

	/** Ends a refresh, so the next pull starts another. */
	public void i() {
		refreshing = false;
	}

	public LoadingLayout getHeaderLayout() {
		return header;
	}

	public LoadingLayout getFooterLayout() {
		return footer;
	}
}
