/*
 * Hosts the record list by adding a RecordFragment to fragment_container, passing isScanPay=true
 * in the fragment's arguments bundle.
 */
package com.jd.voucher.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jd.voucher.R;
import com.jd.voucher.ui.fragment.RecordFragment;

public class RecordActivity extends BaseFragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		Bundle bundle = new Bundle();
		// Set to true on every launch, whichever screen opened this one.
		bundle.putBoolean("isScanPay", true);
		RecordFragment fragment = new RecordFragment();
		fragment.setArguments(bundle);
		
		
		fragmentTransaction.add(R.id.fragment_container, fragment).commit();
	}
}
