/*
 * Main menu screen that shows one tile per feature the logged-in user may use and opens the
 * matching screen when a tile is tapped. onCreate registers for push with a callback bound to this
 * activity, then reads the current user from the application and wires all five tiles to the
 * shared onClick. The user's accessMemberTicket, accessScanCodePay and scanpayAuthority fields
 * decide which tiles show, and the layout's weight sum is adjusted to match. registerPushToken
 * sends a push token together with the user's authtoken through RequestManager.
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.MerchantQueryRequest;
import com.jd.voucher.barcode.ValidateActivity;
import com.jd.voucher.entity.RestaurantUser;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 主界面，按用户权限显示各功能入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private ViewGroup validateLayout;
	private ViewGroup cancelLayout;
	private ViewGroup recordsLayout;
	private ViewGroup settingLayout;
	private ViewGroup merchantCodeLayout;
	private RestaurantUser user;
	private LinearLayout allLayout;
	/**
	 * Starts at 3 and onCreate adds or subtracts one per optional tile shown or hidden. For
	 * example, accessMemberTicket 1 with scanpayAuthority 1 gives 3+1+1=5.
	 */
	private int weightSum = 3;
	
	/**
	 * Sends the push token only while a user is logged in. With no current user the call does
	 * nothing and no callback runs.
	 */
	public final void registerPushToken(String token){
		if(((BaseApplication) getApplication()).currentUser != null){
			// The server request pairs the user's authtoken with the push token, and
			// MainActivityCallback receives the response.
			RequestManager.getInstance(this).fetchToken(new MerchantQueryRequest(((BaseApplication) getApplication()).currentUser.authtoken, token), new MainActivityCallback(this));
		}
	}

	@Override
	public void onClick(View vw) {
		Intent intent = new Intent();
		// All tiles share this listener, and the tapped view's id picks the target screen.
		switch (vw.getId()) {
		case R.id.fun_validate:
			intent.setClass(this, ValidateActivity.class);
			break;

		case R.id.fun_cancle:
			intent.setClass(this, CancleOrderActivity.class);
			break;

		case R.id.fun_consume_records:
			intent.setClass(this, RecordActivity.class);
			// Tags the records screen as opened from the main menu; MerchantCodeActivity passes
			// "collect" for the same key.
			intent.putExtra("moduleName", "main");
			break;

		case R.id.fun_setting:
			intent.setClass(this, SettingActivity.class);
			break;
			
		case R.id.merchant_code:
			intent.setClass(this, MerchantCodeActivity.class);
			break;

		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Turns on the push SDK's debug mode before registration, since registration runs right
		 // after.
		 XGPushConfig.enableDebug(this, true);
		setContentView(R.layout.activity_main);
		
		XGPushManager.registerPush(getApplicationContext(), new MainPushCallback(this));
		
		this.user = ((BaseApplication)getApplication()).currentUser;
		
		allLayout = (LinearLayout)findViewById(R.id.all_al);
		validateLayout = (ViewGroup) findViewById(R.id.fun_validate);
		cancelLayout = (ViewGroup) findViewById(R.id.fun_cancle);
		recordsLayout = (ViewGroup) findViewById(R.id.fun_consume_records);
		settingLayout = (ViewGroup) findViewById(R.id.fun_setting);
		merchantCodeLayout = (ViewGroup) findViewById(R.id.merchant_code);
		validateLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		recordsLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		merchantCodeLayout.setOnClickListener(this);
		
		// Without a logged-in user the screen closes before any permission logic reads the user's
		// fields.
		if(user == null){
			finish();
		}else{
			// accessMemberTicket is three-way: 1 shows the cancel tile and adds weight, 0 hides
			// it, and any other value leaves the layout's own visibilities and the weight
			// unchanged.
			if(user.accessMemberTicket == 1){
				weightSum++;
				cancelLayout.setVisibility(View.VISIBLE);
			}else if(user.accessMemberTicket == 0){
				// The validate tile is hidden only when scan-code pay is off but scanpay authority
				// is on. For example, accessMemberTicket 0, accessScanCodePay 0 and
				// scanpayAuthority 1 give 3-1+1=3.
				if(user.accessScanCodePay == 0 && user.scanpayAuthority == 1){
					weightSum--;
					validateLayout.setVisibility(View.GONE);
				}else{
					validateLayout.setVisibility(View.VISIBLE);
				}
				cancelLayout.setVisibility(View.GONE);
			}
			if(user.scanpayAuthority == 1){
				weightSum++;
				merchantCodeLayout.setVisibility(View.VISIBLE);
			}else{
				merchantCodeLayout.setVisibility(View.GONE);
			}
			// The LinearLayout divides its space by this total, so the visible tiles share it.
			allLayout.setWeightSum(weightSum);
		}
	}
	
	
}
