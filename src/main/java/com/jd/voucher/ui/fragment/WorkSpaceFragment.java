/*
 * Builds the workspace screen with four entries (collect money, refund, validate, merchant code)
 * and a help button, and opens the matching activity on click. When the view is created, each
 * entry's icon enabled state and its *Auth image come from the current user's authority flags.
 * onClick checks the same flags again and shows an auth-failure toast instead of navigating when a
 * flag is not 1. Refund is enabled for every user.
 */
package com.jd.voucher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.barcode.ScanCodeRefundActivity;
import com.jd.voucher.barcode.ValidateActivity;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.activity.CollectMoneyActivity;
import com.jd.voucher.ui.activity.MerchantCodeActivity;
import com.jd.voucher.ui.activity.WebActivity;
import com.jd.voucher.util.Constants;

public class WorkSpaceFragment extends BaseFragment implements View.OnClickListener {
	private TextView headerRightText;
	private TextView titleText;
	private View headerLeftView;

	private ImageView collectIcon;
	private ImageView refundIcon;
	private ImageView validateIcon;
	private ImageView qrCodeIcon;
	
	private ImageView collectAuth;
	private ImageView refundAuth;
	private ImageView validateAuth;
	private ImageView qrCodeAuth;
	
	private View collectLayout;
	private View refundLayout;
	private View validateLayout;
	private View qrCodeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_workspace, container,
				false);

		// This screen has no back button.
		headerLeftView = view.findViewById(R.id.btn_header_left);
		headerLeftView.setVisibility(View.GONE);

		headerRightText = (TextView) view.findViewById(R.id.tv_header_right);
		// The header's right text view serves as the help button: it gets a drawable background,
		// is made visible and is routed to onClick.
		headerRightText.setBackgroundResource(R.drawable.gzt_help);
		headerRightText.setVisibility(View.VISIBLE);
		headerRightText.setOnClickListener(this);

		titleText = (TextView) view.findViewById(R.id.tv_header_title);
		titleText.setText(getString(R.string.home_tab_work));

		refundLayout = view.findViewById(R.id.refund_layout);
		refundLayout.setOnClickListener(this);

		qrCodeLayout = view.findViewById(R.id.qr_code_layout);
		qrCodeLayout.setOnClickListener(this);

		validateLayout = view.findViewById(R.id.validate_layout);
		validateLayout.setOnClickListener(this);

		collectLayout = view.findViewById(R.id.collect_layout);
		collectLayout.setOnClickListener(this);

		collectIcon = (ImageView) view.findViewById(R.id.collect_icon);
		refundIcon = (ImageView) view.findViewById(R.id.refund_icon);
		validateIcon = (ImageView) view.findViewById(R.id.validate_icon);
		qrCodeIcon = (ImageView) view.findViewById(R.id.qr_code_icon);
		
		collectAuth = (ImageView) view.findViewById(R.id.collect_auth);
		refundAuth = (ImageView) view.findViewById(R.id.refund_auth);
		validateAuth = (ImageView) view.findViewById(R.id.validate_auth);
		qrCodeAuth = (ImageView) view.findViewById(R.id.qr_code_auth);
		
		// The current user comes from the application; without one, the process is killed outright
		// and the inflated view is left unconfigured.
		RestaurantUser user = ((BaseApplication) this.getActivity()
				.getApplication()).currentUser;

		if (user == null) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			
			// Each entry follows one pattern: the icon is enabled when its flag equals 1, and the
			// matching auth image is shown exactly when the icon is disabled. For example,
			// paycodeAuthority 0 disables collectIcon and shows collectAuth.
			collectIcon.setEnabled(user.paycodeAuthority == 1);
			if(collectIcon.isEnabled()){
				collectAuth.setVisibility(View.GONE);
			}else{
				collectAuth.setVisibility(View.VISIBLE);
			}

			// Refund needs no flag: its layout and icon are enabled and its auth image is always
			// hidden.
			refundLayout.setEnabled(true);
			refundIcon.setEnabled(true);
			refundAuth.setVisibility(View.GONE);

			// Validation accepts either ticket flag, so accessMemberTicket 0 with
			// accessScanCodePay 1 still enables it.
			validateIcon.setEnabled(user.accessMemberTicket == 1
					|| user.accessScanCodePay == 1);
			
			if (validateIcon.isEnabled()) {
				validateAuth.setVisibility(View.GONE);
			} else {
				validateAuth.setVisibility(View.VISIBLE);
			}

			qrCodeIcon.setEnabled(user.scanpayAuthority == 1);
			
			// Here the auth image follows the flag directly rather than isEnabled, which gives the
			// same result because the icon was just set from that flag.
			if (user.scanpayAuthority == 1) {
				qrCodeAuth.setVisibility(View.GONE);
			} else {
				qrCodeAuth.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		// The user is read again on every click, so the checks use the flags at click time rather
		// than those seen at view creation.
		RestaurantUser user = ((BaseApplication) getActivity().getApplication()).currentUser;
		// All cases share one Intent; each navigating branch sets its own target class before
		// starting it.
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.collect_layout:
			/** 收款 **/
			if (1 == user.paycodeAuthority) {
				intent.setClass(this.getActivity(), CollectMoneyActivity.class);
				startActivity(intent);
			} else {
				// A denied entry shows the shared auth_fail_tip for a long duration and stays on
				// this screen.
				Toast.makeText(this.getActivity(), getString(R.string.auth_fail_tip),
						Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.qr_code_layout:
			/** 二维码 **/
			if (1 == user.scanpayAuthority) {
				intent.setClass(this.getActivity(), MerchantCodeActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this.getActivity(), getString(R.string.auth_fail_tip),
						Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.validate_layout:

			/** 普通票券验证功能 **/
			if (1 == user.accessMemberTicket || 1 == user.accessScanCodePay) {
				intent.setClass(this.getActivity(), ValidateActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this.getActivity(), getString(R.string.auth_fail_tip),
						Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.refund_layout:
			/** 申请退款 */
			intent.setClass(this.getActivity(), ScanCodeRefundActivity.class);
			startActivity(intent);

			break;

		case R.id.tv_header_right:
			/** 使用帮助 **/
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("web_url", Constants.USAGE_URL);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
