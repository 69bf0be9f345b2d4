/*
 * Click listener for the search button that checks the ticket input and sends it to either the
 * code search or the trade search of the cancel-order activity.
 */
package com.jd.voucher.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jd.voucher.R;

final class CancelOrderSearchClickListener implements OnClickListener {
	final CancleOrderActivity activity;
	CancelOrderSearchClickListener(CancleOrderActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
       
		// Empty input only shows a short toast and sends no request.
		if(TextUtils.isEmpty(activity.mealticketEdit.getText()))
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.cancle_order_empty_tip), Toast.LENGTH_SHORT).show();
		else{
			String input = activity.mealticketEdit.getText().toString();
			// searchMode 0 picks the code search whatever tab is checked. searchMode 1 picks the
			// trade search unless the code tab is checked. If neither the mode nor the checked tab
			// matches, nothing is sent.
			if(activity.searchMode==0||R.id.search_by_code==activity.recordTabs.getCheckedRadioButtonId())//券码
				activity.searchByCode(input);
			else if(1==activity.searchMode||R.id.search_by_trde==activity.recordTabs.getCheckedRadioButtonId())
				activity.searchByTrade(input);
		}
	}

}
