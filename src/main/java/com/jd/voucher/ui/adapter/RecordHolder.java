/*
 * Holds the five views of one record row; each RecordBaseAdapter subclass creates one per inflated
 * record layout, stores it as the view's tag and fills it on reuse.
 */
package com.jd.voucher.ui.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 记录列表项的ViewHolder
 */
public final class RecordHolder {
    final RecordBaseAdapter adapter;

    protected RecordHolder(RecordBaseAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView amountView;
    TextView timeView;
    TextView typeView;
    View lineView;
}
