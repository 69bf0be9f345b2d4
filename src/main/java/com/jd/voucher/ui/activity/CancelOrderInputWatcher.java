/*
 * Text watcher for the cancel-order screen that keeps the search button and the clear button in
 * step with whether the ticket input holds any text. Only onTextChanged acts; the other two
 * callbacks do nothing.
 */
package com.jd.voucher.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CancelOrderInputWatcher implements TextWatcher{
	final CancleOrderActivity activity;
	CancelOrderInputWatcher(CancleOrderActivity activity){
		
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable e) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextUtils.isEmpty is true for both null and zero length, so an emptied field disables
		// search and removes the clear button from the layout.
		if(TextUtils.isEmpty(s)){
			activity.searchButton.setEnabled(false);
			activity.clearButton.setVisibility(View.GONE);
		}	
		else{
			activity.searchButton.setEnabled(true);
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

}
