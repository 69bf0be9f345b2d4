/*
 * Shows the result of a trade query and lets the user cancel that trade after confirming. The
 * trade arrives as a serializable extra, either an order-based OrderTradeResultEntity or a
 * code-based CodeTradeResultEntity. When both are present the order result wins for every
 * displayed field. The cancel button's listener and the confirm dialog's buttons lead to
 * requestCancelOrder or requestCancelCode, which send a refund request built from the matching
 * entity and the current user's authtoken. The confirm dialog is created once, reused on each
 * show, and dismissed in onDestroy.
 */
package com.jd.voucher.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.CodeRefundRequest;
import com.jd.voucher.api.request.RefundQueryRequest;
import com.jd.voucher.entity.CodeTradeResultEntity;
import com.jd.voucher.entity.OrderTradeResultEntity;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.ui.widget.ConfirmDialog;

import java.text.DecimalFormat;

public class QueryRefundInfoActivity extends BaseActivity {

	/**
	 * Set from the "orderTradeEntity" extra; when non-null it supplies every shown field instead
	 * of codeResult.
	 */
	OrderTradeResultEntity orderResult;
	
	CodeTradeResultEntity codeResult;

	private TextView amountView, accountView, timeView, serialView,nameView,tradeNumberView;

	private Button cancelButton;

	private View backButton;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_query_result);
		
		orderResult = (OrderTradeResultEntity) getIntent().getSerializableExtra(
				"orderTradeEntity");	
		codeResult = (CodeTradeResultEntity) getIntent().getSerializableExtra(
				"codeTradeEntity");	
		// With neither extra present the screen closes before any view is bound.
		if(orderResult == null && codeResult == null){
			finish();
		}else{
			tradeNumberView = (TextView) findViewById(R.id.trade_number);
			amountView = (TextView) findViewById(R.id.tv_collect_result_amount);
			accountView = (TextView) findViewById(R.id.tv_collect_result_account);
			timeView = (TextView) findViewById(R.id.tv_collect_result_consume_time);
			serialView = (TextView) findViewById(R.id.tv_collect_result_serial_number);
			nameView = (TextView) findViewById(R.id.tv_trade_name);
			
			cancelButton = (Button) findViewById(R.id.cancel_btn);
			cancelButton.setOnClickListener(cancelListener);
			
			backButton = findViewById(R.id.btn_header_left);
			backButton.setOnClickListener(backListener);
			titleView = (TextView)findViewById(R.id.tv_header_title);
			titleView.setText(getString(R.string.query_result_title));

			String orderNumber,amount,date;
			
			// Each ternary falls back to codeResult only when orderResult is null, which matches
			// the label choice below.
			date = (orderResult == null ? codeResult.dateTime : orderResult.consumeTime);
			orderNumber = (orderResult == null ? codeResult.mealTicketNo : orderResult.orderNumber);
			amount = (orderResult == null ? codeResult.amount : orderResult.amount);
			
			if (orderResult == null) {
				nameView.setText(getString(R.string.record_details_title_name));
				accountView.setText(codeResult.content);
				tradeNumberView.setText((getString(R.string.collect_code_number)));
			} else {
				nameView.setText(getString(R.string.record_details_title_username));
				accountView.setText(orderResult.user);
				tradeNumberView.setText((getString(R.string.collect_order_number)));
			}
	
	        // The amount string must parse as a float; for example "12.5" becomes 12.5 and then
	        // "12.50". "##0.00" adds no grouping, so 1234.5 becomes "1234.50".
	        float moneyTemp = Float.valueOf(amount);
	        
	        String moneyValue = new DecimalFormat("##0.00").format(moneyTemp);
	    	if(!TextUtils.isEmpty(moneyValue)){
	    		amount = moneyValue;
	    	}
	    	
	    	String rmb = "元";
	 		SpannableString span = new SpannableString(amount + rmb);    	
	 		/** 设置文字的大小 **/    
	 		span.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.sp_35)),0, amount.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	 		span.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.sp_18)), amount.length(), amount.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	 		amountView.setText(span);
			
			timeView.setText(date);
			serialView.setText(orderNumber);
		}
	}

	private View.OnClickListener backListener = new QueryRefundBackListener(this);

	private View.OnClickListener cancelListener = new QueryRefundRefreshListener(this);
	
	private ConfirmDialog confirmDialog;
	
	/** 按订单号撤单 **/
	static void requestCancelOrder(QueryRefundInfoActivity activity){
		RestaurantUser user = ((BaseApplication) activity.getApplication()).currentUser;
		// Needs a non-null orderResult and a logged-in user; RefundResultCallback receives the
		// response.
		RequestManager.getInstance(activity).refund(new RefundQueryRequest(activity.orderResult.orderNumber, user.authtoken), new RefundResultCallback(activity));
	}
	
	/** 按券码撤单 **/
	static void requestCancelCode(QueryRefundInfoActivity activity){
		RestaurantUser user = ((BaseApplication) activity.getApplication()).currentUser;
		// A code refund identifies the trade by the code result's type and billId rather than by
		// an order number.
		RequestManager.getInstance(activity).refundCode(new CodeRefundRequest(user.authtoken, activity.codeResult.type, activity.codeResult.billId), new CodeRefundResultCallback(activity));
	}
	
	public final void showRefundConfirm(){
		// The dialog is built once; its message and both buttons are reset on every show.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this);
			// Not cancelable, so only the "返回" or "撤单" buttons close it.
			confirmDialog.setCancelable(false);
		}
		confirmDialog.setMessage("是否确认退单？");
		confirmDialog.setMessageGravity(Gravity.NO_GRAVITY);
		confirmDialog.setNegativeButton("返回", new QueryRefundDismissListener(this));
		confirmDialog.setPositiveButton( "撤单",  new QueryRefundActionListener(this));
		confirmDialog.show();
	}
	
	public final void dismissDialog(){
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed before super.onDestroy.
		dismissDialog();
		super.onDestroy();
	}
}
