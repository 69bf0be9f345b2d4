/*
 * Default click handler for the no-data popup's button; it only closes that popup.
 */
package com.jd.voucher;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissOnClickListener implements OnClickListener {
    final BaseActivity activity;

    DismissOnClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dismissNoDataPopup();
    }
}
