/*
 * Shows one row per PayRecordBean with no header, each with the phone, the tradeTime and the
 * amount prefixed by "¥ ". Records come from the constructor or setRecords, which only swaps the
 * reference. Rows reuse a PayUserHolder stored in the view tag.
 */
package com.jd.voucher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.voucher.R;
import com.jd.voucher.entity.PayRecordBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

/** 
 * @Description:支付用户记录列表
 */
public  final class PayUserAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PayRecordBean> records;
	private LayoutInflater inflater = null;
	public DecimalFormat format;

	public PayUserAdapter(Context context, ArrayList<PayRecordBean> records) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// At least one integer digit and exactly two decimals, e.g. 3 becomes "3.00".
		format = new DecimalFormat("######0.00");
		this.records = records;
	}

	public void setRecords(ArrayList<PayRecordBean> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		int size = 0;
		// A null or empty list gives 0 rows.
		if (records != null && records.size() > 0) {
			size = records.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PayUserHolder holder = null;
		// All rows share one layout and every inflated view gets a holder tag, so only a null
		// convertView needs inflating.
		if (convertView == null) {
			holder = new PayUserHolder(this);
			convertView = inflater.inflate(R.layout.payment_user_item, null);
			holder.recordNameView = (TextView) convertView
					.findViewById(R.id.left_recordname_tv);// 消费账号
			holder.timeView = (TextView) convertView
					.findViewById(R.id.left_time_tv);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.left_number_tv);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.right_money_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (PayUserHolder) convertView.getTag();
		}

		PayRecordBean record = records.get(position);

		if (!TextUtils.isEmpty(record.phone)) {
			holder.recordNameView.setText(record.phone);
		} else {
			// Cleared so a recycled row doesn't show the previous record's phone.
			holder.recordNameView.setText("");
		}
		
	
		holder.numberView.setText(record.tradeTime);
		
		// E.g. amount 8.5 gives "¥ 8.50".
		String moneyFormat= "¥ "+ format.format(record.amount);
		holder.moneyView.setText(moneyFormat);

		return convertView;
	}

}
