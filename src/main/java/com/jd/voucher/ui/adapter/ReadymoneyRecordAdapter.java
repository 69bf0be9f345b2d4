/*
 * Shows cash-voucher records as a header row followed by one row per CheckVerifyRecordBean in
 * data.showList. The header mirrors ConsumeRecordAdapter: totalCount, the formatted sumAmount and
 * a date parsed from dateTime. Each record row builds its name from model.getAmount() via
 * Util.formatDecimal, while the amount column formats the amount field with the shared
 * DecimalFormat. The status decides the label, and the divider is indented on every row but the
 * last.
 */
package com.jd.voucher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.entity.CheckVerifyRecordBean;
import com.jd.voucher.entity.ReadymoneyRecordData;
import com.jd.voucher.util.Util;

/**
 * 现金券消费记录
 * 
 */
public final class ReadymoneyRecordAdapter extends RecordBaseAdapter {

	/**
	 * Null until setData; while null, getCount is 0.
	 */
	private ReadymoneyRecordData data;
	private LayoutInflater inflater = null;

	public ReadymoneyRecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(ReadymoneyRecordData records) {
		this.data = records;
	}

	@Override
	public int getCount() {
		// Header plus records, e.g. 4 records give 5 rows; a null or empty list gives 0 rows.
		int size = 0;
		if (data != null && data.showList != null
				&& data.showList.size() > 0) {
			size = data.showList.size() + 1;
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

		// The header is inflated fresh and untagged, so record rows never reuse its view as a
		// holder.
		if (position == 0) {
			// 如果是第一个条目，显示为首页统计显示
			convertView = inflater.inflate(
					R.layout.listitem_consume_record_statistics, null);

			if (data != null) {
				TextView countView = (TextView) convertView
						.findViewById(R.id.tv_record_item_total_count);
				TextView amountView = (TextView) convertView
						.findViewById(R.id.tv_record_item_total_amount);
				TextView alertView = (TextView) convertView
						.findViewById(R.id.tv_record_date_alert);
				String count = "成功消费" + data.totalCount + "笔";
				String amount = "金额总计" + format.format(data.sumAmount) + "元";
				countView.setText(applySizeSpans(count));
				amountView.setText(applySizeSpans(amount));

				if (!TextUtils.isEmpty(data.dateTime)) {
					// dateTime must be a decimal integer string for Long.parseLong, otherwise
					// NumberFormatException is thrown.
					String date = Util.formatDate(Long
							.parseLong(data.dateTime));
					alertView.setText(date + " 仅显示当天消费记录");
				}
			}

		} else {
			RecordHolder holder = null;
			// A null tag means the recycled view is the header, so a record layout is inflated
			// instead.
			if (convertView == null || convertView.getTag() == null) {
				holder = new RecordHolder(this);

				convertView = inflater.inflate(
						R.layout.listitem_consume_record, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_record_item_name);
				holder.amountView = (TextView) convertView
						.findViewById(R.id.tv_record_item_amount);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_record_item_time);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.tv_record_item_type);
				holder.lineView = convertView
						.findViewById(R.id.view_record_item_line);
				convertView.setTag(holder);
			} else {
				holder = (RecordHolder) convertView.getTag();
			}

			// Row position maps to showList[position - 1].
			CheckVerifyRecordBean model = data.showList.get(position - 1);

			// name
			String name = "现金券" + Util.formatDecimal(model.getAmount())
					+ "元";
			// The name uses Util.formatDecimal on getAmount(), separate from the two-decimal
			// format used for the amount column.
			holder.nameView.setText(name);

			// time
			if (!TextUtils.isEmpty(model.verifyTime)) {
				String date = Util.formatDateTime(Long
						.parseLong(model.verifyTime));
				holder.timeView.setText(date);
			} else {
				// Cleared so a recycled row drops the previous record's time.
				holder.timeView.setText("");
			}

			// amount
			String amount = format.format(model.amount) + "元";
			// Set before the switch so that a status other than 0 or 1 still shows the amount.
			holder.amountView.setText(amount);

			// type
			switch (model.status) {
			// Status 0 gives the cancel label, 1 the success label; any other value blanks the
			// label.
			case 0:
				holder.amountView.setText(amount);
				holder.typeView.setText(R.string.record_type_consume_cancel);
				break;
			case 1:
				holder.amountView.setText(amount);
				holder.typeView.setText(R.string.record_type_consume_success);
				break;
			default:
				holder.typeView.setText("");
				break;
			}

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lineView
					.getLayoutParams();
			// Only the last record row (position equal to showList.size()) gets a full-width
			// divider; the margin is reset on every call because views are recycled.
			if (position != data.showList.size()) {
				layoutParams.leftMargin = (int) BaseApplication.instance
						.getResources().getDimension(R.dimen.dp_16);
			} else {
				layoutParams.leftMargin = 0;
			}
			holder.lineView.setLayoutParams(layoutParams);
		}

		return convertView;
	}

}
