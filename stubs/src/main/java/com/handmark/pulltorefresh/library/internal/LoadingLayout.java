// Stand-in for the pull-to-refresh library's header/footer view (not served by any registry): shows
// the "last updated" label, hidden while it is empty.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LoadingLayout extends TextView {

	public LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		setText(label);
		setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}
}
