/*
 * Radio-group listener that swaps the ticket input's hint when the user switches between searching
 * by code and searching by trade.
 */
package com.jd.voucher.ui.activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.jd.voucher.R;

final class CancelOrderSearchTypeListener implements
		OnCheckedChangeListener {
    final CancleOrderActivity activity;
    CancelOrderSearchTypeListener(CancleOrderActivity activity){
		
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 when the group is cleared, leaves the current hint
		// unchanged.
		switch(checkedId){
		case R.id.search_by_code:
			activity.mealticketEdit.setHint(activity.getString(R.string.cancle_order_by_code_hint));
			break;
		case R.id.search_by_trde:
			activity.mealticketEdit.setHint(activity.getString(R.string.cancle_order_by_trade_hint));
			break;
		}
		
	
}
}
