/*
 * Collect-money screen that shows the merchant's payment QR code and the latest payments made to
 * it. The merchant code is built on a background thread. "Set money" opens SetMoneyActivity with
 * request code 1, and a confirmed amount starts another thread that builds an amount-specific
 * code. Tapping the button again returns to the merchant code. The recent payments sit in a
 * disabled ListView sized to its full content inside a pull-to-refresh scroll view, with a footer
 * that opens the full record list. Helper classes (threads, callbacks, the handler, the refresh
 * listener and a broadcast receiver) work on this activity's package and public fields such as
 * qrBitmap, mode, amount and records. Because of that, onCreate must set user before any request
 * reads its authtoken.
 */
package com.jd.voucher.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.voucher.BaseActivity;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.LastPaymentRecordRequest;
import com.jd.voucher.entity.PayRecordBean;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.adapter.PayUserAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MerchantCodeActivity extends BaseActivity implements View.OnClickListener{

	TextView setMoneyButton;
	private TextView titleView;
	private ViewGroup backButton;
	private TextView nameView;
	private TextView recordTip;
	/**
	 * Holds the merchant code image so that leaving amount mode can show it again without
	 * reloading.
	 */
	public Bitmap qrBitmap;
	ImageView qrImage;
	RestaurantUser user;
	/**
	 * MERCHANTCODE shows the fixed merchant code; AMOUNTCODE shows a code for the amount just set.
	 * The header button switches between the two.
	 */
	public QrCodeType mode;
	TextView occupiedView;
	TextView amountTip;
	
	/**
	 * Formats epoch milliseconds as a 24-hour time of day with no date, using the default time
	 * zone. A new formatter is built on each call.
	 */
	public static String formatTime(long time){
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(date);
	}
	
	/**
	 * Amount string taken from SetMoneyActivity's "amount" extra; it is cleared to "" when
	 * returning to the merchant code.
	 */
	String amount;
	
	PayUserAdapter adapter = null;
	public ArrayList<PayRecordBean> records = new ArrayList<PayRecordBean>();
	/**
	 * Always two decimals and at least one integer digit, for example 5 becomes "5.00" and 0.5
	 * becomes "0.50".
	 */
	public DecimalFormat decimalFormat;;
	public ListView listView;
	
	public final void requestLastPayments(){
		// Reads user.authtoken, so it needs a logged-in user; onCreate calls it only in that case.
		LastPaymentRecordRequest request = new LastPaymentRecordRequest(this.user.authtoken);
		RequestManager.getInstance(this).getLastPaymentRecord(request, new LastPaymentCallback(this));
	}
	
	PullToRefreshScrollView refreshView;
	private com.handmark.pulltorefresh.library.k<ScrollView> refreshListener = new RefreshListener(
			this);
	
	/**
	 * Runs on its own thread so loading the code does not block the UI thread.
	 */
	final void loadMerchantCode(){
		MerchantQrThread thread = new MerchantQrThread(this);
		thread.start();
	}
	
	/**
	 * 根据各子项及底部视图的高度设置列表高度
	 */
	static void setListViewHeight(MerchantCodeActivity activity, BaseAdapter listAdapter, ListView list){
		if(listAdapter != null && list != null){
			int totalHeight = 0;
			for(int index = 0; index < listAdapter.getCount(); index++){
				// Passing a null convertView builds a fresh row view for each position purely to
				// measure it.
				View item = listAdapter.getView(index, null, list);
				if(item != null){
					try{
						// A (0, 0) measure spec is UNSPECIFIED in both directions, so each row
						// reports its natural height. If measuring throws, the row's current
						// height is used instead.
						item.measure(0, 0);
						totalHeight += item.getMeasuredHeight();
					}catch(Exception e){
						totalHeight += item.getHeight();
						e.printStackTrace();
					}
				}
			}
			// There are count-1 dividers between rows. For example, 3 rows of 40px with a 1px
			// divider give 2*1+120=122.
			int height = list.getDividerHeight() * (listAdapter.getCount() - 1) + totalHeight;
			if(list.getFooterViewsCount() > 0){
				// The adapter count excludes footers, so the footer is measured on its own. This
				// uses activity.footerView, so the list passed in must be this activity's list.
				activity.footerView.measure(0, 0);
				height += activity.footerView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = list.getLayoutParams();
			// Setting the list to its full content height lets the enclosing scroll view do all
			// the scrolling.
			params.height = height + list.getPaddingTop() + list.getPaddingBottom();
			list.setLayoutParams(params);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only a confirmed result from SetMoneyActivity starts the amount code; the loading
			// view shows until the thread's work completes.
			if(resultCode == RESULT_OK){
				amount = data.getStringExtra("amount");
				showLoading();
				new OrderQrThread(this).start();
			}
			break;

		default:
			break;
		}
	}
	
	View footerView;

	@Override
	public void onClick(View vw) {
		if(vw == setMoneyButton){
			switch (mode) {
			case MERCHANTCODE:
				Intent intent = new Intent();
				intent.setClass(this, SetMoneyActivity.class);
				startActivityForResult(intent, 1);
				break;
			case AMOUNTCODE:
				// Switching back restores the stored merchant bitmap, shrinks the spacer to dp_18,
				// hides the amount tip and restores the button text.
				amount = "";
				mode = QrCodeType.MERCHANTCODE;
				qrImage.setImageBitmap(qrBitmap);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) occupiedView.getLayoutParams();
				lp.height = getResources().getDimensionPixelSize(R.dimen.dp_18); 
				amountTip.setVisibility(View.GONE);
				setMoneyButton.setText(getString(R.string.collect_set_monery));
				break;
			default:
				break;
			}
		}else if(vw == backButton){
			this.finish();
		}else if(vw == footerView){
			Intent intent = new Intent();
			intent.setClass(this, RecordActivity.class);
			intent.putExtra("moduleName", "collect");
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectmoney);
		mode = QrCodeType.MERCHANTCODE;
		// Both registering and unregistering the receiver go through this reference, so the two
		// calls must use the same context.
		context = this;
		user =((BaseApplication)getApplication()).currentUser;

		decimalFormat = new DecimalFormat("######0.00"); 
		
		setMoneyButton = (TextView) findViewById(R.id.tv_header_right);
		setMoneyButton.setVisibility(View.VISIBLE);
		setMoneyButton.setText(getString(R.string.collect_set_monery));
		setMoneyButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText(getString(R.string.collect_monery_title));
		backButton = (ViewGroup) findViewById(R.id.btn_header_left);
		backButton.setOnClickListener(this);
		qrImage = (ImageView) findViewById(R.id.img_qrcode);
		
		nameView = (TextView) findViewById(R.id.txt_title_tip);
		if(user != null){
			nameView.setText(user.name);
		}
		
		refreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// A null label leaves the footer with no "last updated" text.
		refreshView.getFooterLayout().setLastUpdatedLabel(null);
		refreshView.setOnRefreshListener(refreshListener);
		occupiedView = (TextView)findViewById(R.id.occupied_tv);
		amountTip = (TextView)findViewById(R.id.txt_amount_tip);
		
		listView = (ListView) findViewById(R.id.list_data);
		// The list is disabled so rows take no taps; the footer has its own click listener.
		listView.setEnabled(false);
		adapter = new PayUserAdapter(this, records);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = layoutInflater.inflate(R.layout.activity_footer, null);
		footerView.setOnClickListener(this);
		recordTip = (TextView) footerView.findViewById(R.id.record_tip);
		recordTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The footer is added before setAdapter because older Android versions reject
		// addFooterView after an adapter is set.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		
		// Without a logged-in user there is no token to load with, so the screen closes.
		if(user == null){
			finish();
		}else{
			this.loadMerchantCode();
			
			showLoading();
			this.requestLastPayments();
		}
		
		// The receiver is registered even when finish() was just called, so the unconditional
		// unregister in onDestroy stays paired with it.
		IntentFilter filter = new IntentFilter("android.messagereceiver.data");   
		context.registerReceiver(receiver, filter);
	}
	
	Context context;
	
	private BroadcastReceiver receiver = new DataReceiver(this);
	
	Handler handler = new MerchantCodeHandler(this);
	
	/**
	 * Set only through markMerchantCodeLoaded; nothing in this class resets it.
	 */
	boolean merchantCodeLoaded;
	
	/**
	 * Static setter so helper classes can set the merchantCodeLoaded flag.
	 */
	static void markMerchantCodeLoaded(MerchantCodeActivity activity){
		activity.merchantCodeLoaded = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(receiver);
		dismissLoading();
		refreshView.i();
	}

	long lastTime;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
