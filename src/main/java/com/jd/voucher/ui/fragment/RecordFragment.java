/*
 * Shows the user's records in up to four tabbed, pageable lists, each with its own adapter, paging
 * listener and item click handler. onCreateView shows only the tabs the current user's authority
 * flags allow, picks the starting tab, schedules the first load and registers RecordReceiver;
 * onDestroyView unregisters it. Tab clicks reset pageNo to 1 and call the matching listener's
 * onRefresh, and the load methods send paged requests through RequestManager with the user's
 * token. Fields are package-private so helpers such as RecordReceiver and its refresh tasks can
 * reach currentTab and the listeners.
 */
package com.jd.voucher.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.PayRecordsRequest;
import com.jd.voucher.api.request.PaymentCodeRecordsRequest;
import com.jd.voucher.api.request.VerifyRecordRequest;
import com.jd.voucher.api.request.ReadymoneyRecordRequest;
import com.jd.voucher.entity.PaymentCodeRecordsData;
import com.jd.voucher.entity.PaymentRecordData;
import com.jd.voucher.entity.ReadymoneyRecordData;
import com.jd.voucher.entity.RecordData;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.adapter.ConsumeRecordAdapter;
import com.jd.voucher.ui.adapter.PaymentCodeRecordAdapter;
import com.jd.voucher.ui.adapter.PaymentRecordAdapter;
import com.jd.voucher.ui.adapter.ReadymoneyRecordAdapter;
import com.jd.voucher.ui.widget.CPListView;
import com.jd.voucher.ui.widget.CPListViewListener;
import com.jd.voucher.ui.widget.CommonEmptyView;
import com.jd.voucher.ui.widget.EmptyState;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment implements View.OnClickListener {

	CommonEmptyView emptyView;

	/**
	 * Single toast reused by showToast, so a new message replaces the text of the existing toast
	 * instead of creating another.
	 */
	Toast toast;

	ConsumeRecordAdapter mealTicketsAdapter;
	CPListView mealTicketsList;

	ReadymoneyRecordAdapter readymoneyAdapter;
	CPListView readymoneyList;

	PaymentRecordAdapter payAdapter;
	CPListView payList;

	PaymentCodeRecordAdapter paymentCodeAdapter;
	CPListView paymentCodeList;

	private RadioGroup tabGroup;
	private RadioButton mealTicketsTab;
	private RadioButton readymoneyTab;
	private RadioButton payTab;
	private RadioButton paymentCodeTab;
	private View separatorLine1;
	private View separatorLine2;
	private View separatorLine3;

	private ViewGroup headerLeftView;

	/**
	 * Shared page cursor for whichever tab is active: every tab switch and reload resets it to 1,
	 * and the four *Page load methods read it together with pageSize.
	 */
	int pageNo = 1;
	int pageSize = 10;
	/**
	 * The selected tab button, compared by view id in onClick, reloadCurrentTab and
	 * RecordReceiver; it is assigned in onCreateView only when at least one tab is accessible.
	 */
	View currentTab;

	private ReadymoneyRecordRequest readymoneyRecordsRequest;
	private PayRecordsRequest payRecordsRequest;
	private VerifyRecordRequest verifyRecordRequest;
	RecordData mealTicketsRecordData;
	ReadymoneyRecordData readymoneyRecordData;
	PaymentRecordData payRecordData;
	PaymentCodeRecordsData paymentCodeRecordData;

	RestaurantUser user;

	/**
	 * Bound to this fragment, and registered for the android.messagereceiver.data action in
	 * onCreateView.
	 */
	private BroadcastReceiver receiver = new RecordReceiver(this);

	/**
	 * Each of the four listeners is attached to the list with the same prefix in onCreateView and
	 * also called directly in onClick when its tab is chosen; PayTabRefreshTask and
	 * PaymentCodeTabRefreshTask call the last two.
	 */
	CPListViewListener mealTicketsListener = new ReadymoneyPagingListener(this);

	CPListViewListener readymoneyListener = new RecordPagingListener(this);

	CPListViewListener payListener = new PaymentRecordPagingListener(this);

	CPListViewListener paymentCodeListener = new PaymentCodeRecordsPagingListener(
			this);

	private TextView titleText;
	private TextView headerRightText;

	/**
	 * Null or empty messages are ignored. The toast is built on first use only if an activity is
	 * attached; a message sent while detached, before any toast exists, is dropped.
	 */
	final void showToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			if (toast == null) {
				FragmentActivity activity = getActivity();
				if (activity != null) {
					toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
				}
			} else {
				toast.setText(message);
			}
			if (toast != null) {
				toast.show();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record, container, false);
		emptyView = (CommonEmptyView) view.findViewById(R.id.emptyview_record);
		// The empty view starts visible in state NONE; its button comes back to onClick as
		// btn_empty_btn and reloads the current tab.
		emptyView.setEmptyState(EmptyState.NONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setBtnClickListener(this);

		titleText = (TextView) view.findViewById(R.id.tv_header_title);
		titleText.setText("记录");

		headerLeftView = (ViewGroup) view.findViewById(R.id.btn_header_left);
		// The header back button appears only when the arguments carry isScanPay set to true;
		// missing arguments or a false flag hide it.
		Bundle args = getArguments();
		if (args != null) {
			boolean isScanPay = args.getBoolean("isScanPay", false);
			if (isScanPay) {
				headerLeftView.setVisibility(View.VISIBLE);
			} else {
				headerLeftView.setVisibility(View.GONE);
			}
		} else {
			headerLeftView.setVisibility(View.GONE);
		}
		headerLeftView.setOnClickListener(this);

		// All four lists get the same setup: refresh enabled, their own adapter, their own paging
		// listener and their own item click handler.
		mealTicketsAdapter = new ConsumeRecordAdapter(getActivity());
		mealTicketsList = (CPListView) view.findViewById(R.id.lv_get);
		mealTicketsList.setRefreshEnable(true);
		mealTicketsList.setBaseAdapter(mealTicketsAdapter);
		mealTicketsList.setCPListViewListener(mealTicketsListener);
		mealTicketsList.setOnItemClickListener(new VerifyRecordItemClickListener(this));

		readymoneyAdapter = new ReadymoneyRecordAdapter(getActivity());
		readymoneyList = (CPListView) view.findViewById(R.id.lv_readymoney);
		readymoneyList.setRefreshEnable(true);
		readymoneyList.setBaseAdapter(readymoneyAdapter);
		readymoneyList.setCPListViewListener(readymoneyListener);
		readymoneyList.setOnItemClickListener(new CheckVerifyRecordItemClickListener(this));

		payAdapter = new PaymentRecordAdapter(getActivity());
		payList = (CPListView) view.findViewById(R.id.lv_pay);
		payList.setRefreshEnable(true);
		payList.setBaseAdapter(payAdapter);
		payList.setCPListViewListener(payListener);
		payList.setOnItemClickListener(new PayRecordItemClickListener(this));

		paymentCodeAdapter = new PaymentCodeRecordAdapter(getActivity());
		paymentCodeList = (CPListView) view
				.findViewById(R.id.lv_payment_code);
		paymentCodeList.setRefreshEnable(true);
		paymentCodeList.setBaseAdapter(paymentCodeAdapter);
		paymentCodeList.setCPListViewListener(paymentCodeListener);
		paymentCodeList
				.setOnItemClickListener(new PaymentCodeRecordItemClickListener(
						this));

		headerRightText = (TextView) view.findViewById(R.id.tv_header_right);
		headerRightText.setVisibility(View.GONE);

		tabGroup = (RadioGroup) view.findViewById(R.id.rg_records_navi);
		mealTicketsTab = (RadioButton) view.findViewById(R.id.top_mealtickets_rl);
		mealTicketsTab.setOnClickListener(this);

		readymoneyTab = (RadioButton) view.findViewById(R.id.top_readymoney_rl);
		readymoneyTab.setOnClickListener(this);

		payTab = (RadioButton) view.findViewById(R.id.top_pay_rl);
		payTab.setOnClickListener(this);

		paymentCodeTab = (RadioButton) view.findViewById(R.id.top_payment_code);
		paymentCodeTab.setOnClickListener(this);

		separatorLine1 = view.findViewById(R.id.top_seperate_line1);
		separatorLine2 = view.findViewById(R.id.top_seperate_line2);
		separatorLine3 = view.findViewById(R.id.top_seperate_line3);

		// The logged-in user is read from the application; its flags below are compared to 1 to
		// decide tab access, and its id and token go into every request.
		user = ((BaseApplication) this.getActivity().getApplication()).currentUser;
		List<View> accessTabs = new ArrayList<View>();

		// Each tab's visibility follows one flag: paycodeAuthority for payment code,
		// scanpayAuthority for pay, accessScanCodePay for readymoney and accessMemberTicket for
		// meal tickets. Only visible tabs enter accessTabs, in the same order the separators
		// assume.
		if (user.paycodeAuthority == 1) {
			paymentCodeTab.setVisibility(View.VISIBLE);
			accessTabs.add(paymentCodeTab);
		} else {
			paymentCodeTab.setVisibility(View.GONE);
		}

		if (user.scanpayAuthority == 1) {
			payTab.setVisibility(View.VISIBLE);
			accessTabs.add(payTab);
		} else {
			payTab.setVisibility(View.GONE);
		}

		if (user.accessScanCodePay == 1) {
			readymoneyTab.setVisibility(View.VISIBLE);
			accessTabs.add(readymoneyTab);
		} else {
			readymoneyTab.setVisibility(View.GONE);
		}

		if (user.accessMemberTicket == 1) {
			mealTicketsTab.setVisibility(View.VISIBLE);
			accessTabs.add(mealTicketsTab);
		} else {
			mealTicketsTab.setVisibility(View.GONE);
		}

		int count = accessTabs.size();

		// The pay tab is preselected only when the user has scan-pay authority and the arguments
		// say isScanPay; otherwise the first collected tab is chosen. Example: paycodeAuthority 0,
		// scanpayAuthority 1 and isScanPay false still select the pay tab, because it is the first
		// entry in accessTabs.
		if (count > 0) {
			if (user.scanpayAuthority == 1 && args != null) {
				boolean isScanPay = args.getBoolean("isScanPay", false);
				if (isScanPay) {
					currentTab = payTab;
					tabGroup.check(payTab.getId());
				} else {
					currentTab = accessTabs.get(0);
					tabGroup.check(accessTabs.get(0).getId());
				}
			} else {
				currentTab = accessTabs.get(0);
				tabGroup.check(accessTabs.get(0).getId());
			}
			// The first load is deferred by reloadCurrentTab's 1500 ms post, and the loading
			// dialog is already showing while it waits.
			reloadCurrentTab();
		}

		// Backgrounds follow position in accessTabs: with three tabs, index 0 gets left, 1 middle
		// and 2 right; with two tabs, only left and right. A single tab hides the whole group.
		if (count > 1) {
			for (int i = 0; i < count; ++i) {
				View v = accessTabs.get(i);
				if (i == 0) {
					v.setBackgroundResource(R.drawable.selector_top_tab_left);
				} else if (i == count - 1) {
					v.setBackgroundResource(R.drawable.selector_top_tab_right);
				} else {
					v.setBackgroundResource(R.drawable.selector_top_tab_middle);
				}
			}

			// Separators are made visible only with three or more tabs, and only between two
			// neighbours that are both present. For example, with pay, readymoney and meal
			// tickets, separatorLine2 and separatorLine3 are shown and separatorLine1 is left as
			// the layout set it.
			if (count > 2) {
				if (user.paycodeAuthority == 1 && user.scanpayAuthority == 1) {
					separatorLine1.setVisibility(View.VISIBLE);
				}

				if (user.scanpayAuthority == 1 && user.accessScanCodePay == 1) {
					separatorLine2.setVisibility(View.VISIBLE);
				}

				if (user.accessScanCodePay == 1 && user.accessMemberTicket == 1) {
					separatorLine3.setVisibility(View.VISIBLE);
				}
			}
		} else {
			tabGroup.setVisibility(View.GONE);
		}

		// Registered on the activity here and unregistered in onDestroyView, so each view creation
		// pairs with one unregister.
		IntentFilter filter = new IntentFilter("android.messagereceiver.data");
		getActivity().registerReceiver(receiver, filter);
		return view;
	}

	/**
	 * Shows the loading dialog, resets pageNo to 1, then posts the current tab's task on a list
	 * view after 1500 ms, so the request starts only after that delay. An id with no match posts
	 * nothing, though the dialog is still shown and pageNo is still reset.
	 */
	private void reloadCurrentTab() {
		showLoading();
		pageNo = 1;
		if (currentTab.getId() == R.id.top_mealtickets_rl) {
			mealTicketsList.postDelayed(new RefreshHeaderTask(this), 1500);
		} else if (currentTab.getId() == R.id.top_readymoney_rl) {
			readymoneyList.postDelayed(new RefreshFooterTask(this), 1500);
		} else if (currentTab.getId() == R.id.top_pay_rl) {
			readymoneyList.postDelayed(new RefreshCardTask(this), 1500);
		} else if (currentTab.getId() == R.id.top_payment_code) {
			paymentCodeList.postDelayed(new RefreshSummaryTask(this), 1500);
		}
	}

	/**
	 * Unregisters the receiver from the activity and dismisses any showing dialog, so neither
	 * outlives the view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(receiver);
		dismissLoading();
	}

	/**
	 * The *Page methods request page pageNo of size pageSize with the matching *Callback class;
	 * the *Records methods take an explicit page number and size and use the *MoreCallback classes
	 * instead.
	 */
	final void loadPaymentCodePage() {
		// Payment-code requests carry only the token, not the user id, and get RequestManager from
		// the application instance rather than from the activity.
		PaymentCodeRecordsRequest paymentCodeRecordsRequest = new PaymentCodeRecordsRequest(
				user.authtoken, pageNo, pageSize);
		RequestManager.getInstance(BaseApplication.instance)
				.getPaymentCodeRecords(paymentCodeRecordsRequest,
						new PaymentCodeRecordsCallback(this));
	}

	public final void loadPayRecords(int pageNum, int pageSize) {
		// Long.parseLong throws NumberFormatException if user.id is not numeric; the built request
		// is kept in payRecordsRequest.
		payRecordsRequest = new PayRecordsRequest(Long.parseLong(user.id),
				user.authtoken, pageNum, pageSize);
		RequestManager.getInstance(getActivity()).getPaymentRecords(
				payRecordsRequest, new PaymentRecordMoreCallback(this));
	}

	public final void loadReadymoneyRecords(int pageNum, int pageSize) {
		readymoneyRecordsRequest = new ReadymoneyRecordRequest(
				Long.parseLong(user.id), user.authtoken, pageNum, pageSize);
		RequestManager.getInstance(getActivity()).getReadymoneyRecords(
				readymoneyRecordsRequest,
				new ReadymoneyRecordMoreCallback(this));
	}

	public final void loadPaymentCodeRecords(int pageNum, int pageSize) {
		PaymentCodeRecordsRequest paymentCodeRecordsRequest = new PaymentCodeRecordsRequest(
				user.authtoken, pageNum, pageSize);
		RequestManager
				.getInstance(BaseApplication.instance.getApplicationContext())
				.getPaymentCodeRecords(paymentCodeRecordsRequest,
						new PaymentCodeRecordsMoreCallback(this));
	}

	public final void loadMealTicketsRecords(int pageNum, int pageSize) {
		verifyRecordRequest = new VerifyRecordRequest(
				Long.parseLong(user.id), user.authtoken, pageNum, pageSize);
		RequestManager.getInstance(getActivity()).getRecords(
				verifyRecordRequest, new RecordMoreCallback(this));
	}

	public final void loadPayPage() {
		payRecordsRequest = new PayRecordsRequest(Long.parseLong(user.id),
				user.authtoken, pageNo, pageSize);
		RequestManager.getInstance(getActivity()).getPaymentRecords(
				payRecordsRequest, new PaymentRecordCallback(this));
	}

	public final void loadReadymoneyPage() {
		readymoneyRecordsRequest = new ReadymoneyRecordRequest(
				Long.parseLong(user.id), user.authtoken, pageNo, pageSize);
		RequestManager.getInstance(getActivity()).getReadymoneyRecords(
				readymoneyRecordsRequest,
				new ReadymoneyRecordCallback(this));
	}

	public final void loadMealTicketsPage() {
		verifyRecordRequest = new VerifyRecordRequest(
				Long.parseLong(user.id), user.authtoken, pageNo, pageSize);
		RequestManager.getInstance(getActivity()).getRecords(
				verifyRecordRequest, new RecordCallback(this));
	}

	/**
	 * A tab case acts only when a tab other than the current one is clicked: it shows loading,
	 * resets pageNo, refreshes through that tab's listener, records the new tab and puts the empty
	 * view back to NONE. Re-clicking the current tab does nothing. currentTab changes only after
	 * onRefresh runs, so anything onRefresh reads from currentTab still sees the previous tab.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_mealtickets_rl:
			if (currentTab.getId() != v.getId()) {
				showLoading();
				pageNo = 1;
				mealTicketsListener.onRefresh();
				currentTab = v;
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyState(EmptyState.NONE);
			}

			break;

		case R.id.top_readymoney_rl:
			if (currentTab.getId() != v.getId()) {
				showLoading();
				pageNo = 1;
				readymoneyListener.onRefresh();
				currentTab = v;
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyState(EmptyState.NONE);
			}
			break;
		case R.id.top_pay_rl:
			if (currentTab.getId() != v.getId()) {
				showLoading();
				pageNo = 1;
				payListener.onRefresh();
				currentTab = v;
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyState(EmptyState.NONE);
			}
			break;
		case R.id.top_payment_code:
			if (currentTab.getId() != v.getId()) {
				showLoading();
				pageNo = 1;
				paymentCodeListener.onRefresh();
				currentTab = v;
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyState(EmptyState.NONE);
			}

			break;
		case R.id.btn_empty_btn:
			reloadCurrentTab();
			break;
		case R.id.btn_header_left:
			getActivity().finish();
			break;
		default:
			break;
		}

	}

	/**
	 * True only while the dialog exists and is showing, in place of the base class's constant
	 * false.
	 */
	@Override
	public boolean isLoading() {
		return loadingDialog != null && loadingDialog.isShowing();
	}
}
