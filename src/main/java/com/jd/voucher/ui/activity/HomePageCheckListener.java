/*
 * Radio-group listener for the home page that passes each newly checked button id straight to
 * HomePageActivity.showTab.
 */
package com.jd.voucher.ui.activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

final class HomePageCheckListener implements OnCheckedChangeListener {
	final HomePageActivity activity;

	HomePageCheckListener(HomePageActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		this.activity.showTab(checkedId);

	}
}
