/*
 * Shows the details of one payment record passed in the "payRecordBean" extra: the amount in yuan
 * with two decimals, a payer label, the trade time and the order number. The payer label comes
 * from the first non-empty field among name, phone, email and jdPin. Phone and email are partly
 * masked. The back button finishes the screen.
 */
package com.jd.voucher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.R;
import com.jd.voucher.entity.PayRecordBean;

import java.text.DecimalFormat;

public class RecordDetailActivity extends BaseActivity implements View.OnClickListener{

	public TextView moneyView;
	public TextView payerNameView;
	public TextView timeView;
	public TextView serialView;
	public DecimalFormat decimalFormat;
	private PayRecordBean payRecord;
	private TextView headerRightView;
	private ViewGroup backButton;
	private TextView titleView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_left:
			finish();
			break;

		default:
			break;
		}
	}

	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_detail);
		context = this;
		Intent intent = getIntent();
        if (intent != null){
                // Later lines read payRecord without a null check, so the extra must be present.
                payRecord = (PayRecordBean) intent.getSerializableExtra("payRecordBean");
           }
		decimalFormat = new DecimalFormat("######0.00"); 
		
		moneyView = (TextView) findViewById(R.id.right_money_tv);
		payerNameView = (TextView) findViewById(R.id.right_name_tv);
		timeView = (TextView) findViewById(R.id.right_time_tv);
		serialView = (TextView) findViewById(R.id.right_liushui_tv);
		headerRightView = (TextView) findViewById(R.id.tv_header_right);
		headerRightView.setVisibility(View.GONE);
		backButton = (ViewGroup) findViewById(R.id.btn_header_left);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText("收款码详情");
		
	
		// For example, an amount of 8.5 shows as "¥8.50".
		moneyView.setText("¥"+decimalFormat.format(payRecord.amount));
		// The first non-empty identity wins: name, then phone, then email, then jdPin. If all are
		// empty, the view keeps its layout text.
		if(payRecord.name!=null&&!"".equals(payRecord.name)){
			payerNameView.setText(payRecord.name);
		}else if(payRecord.phone!=null&&!"".equals(payRecord.phone)){
			StringBuffer sb=new StringBuffer();
			// Keeps the first 3 and last 4 characters, so "13800001234" becomes "138****1234".
			// This needs at least 4 characters.
			sb.append(payRecord.phone.substring(0, 3)).append("****").append(payRecord.phone.substring(payRecord.phone.length()-4, payRecord.phone.length()));
			payerNameView.setText(sb.toString());
		}else if(payRecord.email!=null&&payRecord.email.length()>0){
			StringBuffer sb=new StringBuffer();
			String[] emailParts=payRecord.email.split("@");
			if(emailParts[0].length()>3){
				sb.append(emailParts[0].substring(0, 3));
			}else {
				sb.append(emailParts[0]);
			}
			sb.append("****").append(emailParts[1]);
			payerNameView.setText(sb.toString());
		}else if(payRecord.jdPin!=null&&payRecord.jdPin.length()>0){
			payerNameView.setText(payRecord.jdPin);
		}
		timeView.setText(payRecord.tradeTime);
		serialView.setText(payRecord.getOrderNumber());

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
