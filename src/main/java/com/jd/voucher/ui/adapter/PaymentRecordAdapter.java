/*
 * Shows online payment records as a header row followed by one row per PayRecordBean in data.list.
 * The header shows data.page.totalCount, the formatted data.totalAmount and data.serverTime as
 * received. Record rows show phone, tradeTime, the amount and a fixed success label, with empty
 * text fields cleared so recycled rows don't show stale values. View reuse follows the shared
 * RecordHolder pattern, keyed on the view tag.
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
import com.jd.voucher.entity.PayRecordBean;
import com.jd.voucher.entity.PaymentRecordData;

/**
 * @Description:在线支付记录
 */
public final class PaymentRecordAdapter extends RecordBaseAdapter {

    /**
     * Null until setData; while null, getCount is 0.
     */
    private PaymentRecordData data;
    private LayoutInflater inflater = null;

    public PaymentRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(PaymentRecordData records) {
        this.data = records;
    }

    @Override
    public int getCount() {
        int size = 0;
        // The header counts as one extra row, e.g. 2 records give 3 rows; a null or empty list
        // gives 0, which hides the header as well.
        if (data != null && data.list != null && data.list.size() > 0) {
            size = data.list.size() + 1;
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

        // The header is never recycled and has no tag.
        if (position == 0) {
            // 如果是第一个条目，显示为首页统计显示
            convertView = inflater.inflate(R.layout.listitem_consume_record_statistics, null);

            if (data != null) {
                TextView countView = (TextView) convertView
                        .findViewById(R.id.tv_record_item_total_count);
                TextView amountView = (TextView) convertView
                        .findViewById(R.id.tv_record_item_total_amount);
                TextView alertView = (TextView) convertView
                        .findViewById(R.id.tv_record_date_alert);
                // page must be non-null whenever data is. E.g. totalCount 5 gives "成功消费5笔", and
                // totalAmount 20 gives "金额总计20.00元".
                String count = "成功消费" + data.page.totalCount + "笔";
                String amount = "金额总计" + format.format(data.totalAmount) + "元";
                countView.setText(applySizeSpans(count));
                amountView.setText(applySizeSpans(amount));

                // serverTime is appended as received; when it is empty the notice keeps its layout
                // text.
                if (!TextUtils.isEmpty(data.serverTime)) {
                    alertView.setText(data.serverTime + " 仅显示当天消费记录");
                }
            }

        } else {
            RecordHolder holder = null;
            // A null tag marks a recycled header view, which must not be cast to RecordHolder.
            if (convertView == null || convertView.getTag() == null) {
                holder = new RecordHolder(this);
                convertView = inflater.inflate(R.layout.listitem_consume_record, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_record_item_name);
                holder.amountView = (TextView) convertView
                        .findViewById(R.id.tv_record_item_amount);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_record_item_time);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_record_item_type);
                holder.lineView = convertView.findViewById(R.id.view_record_item_line);
                convertView.setTag(holder);
            } else {
                holder = (RecordHolder) convertView.getTag();
            }

            // Position 1 maps to list[0] because row 0 is the header.
            PayRecordBean model = data.list.get(position - 1);

            // name
            if (!TextUtils.isEmpty(model.phone)) {
                holder.nameView.setText(model.phone);
            } else {
                // The name is cleared so a recycled row doesn't show the previous record's phone.
                holder.nameView.setText("");
            }

            // time
            if (!TextUtils.isEmpty(model.tradeTime)) {
                holder.timeView.setText(model.tradeTime);
            } else {
                // Cleared so a recycled row doesn't keep the previous time.
                holder.timeView.setText("");
            }

            // amount
            String amount = format.format(model.amount) + "元";
            // Two decimals, e.g. amount 100 gives "100.00元".
            holder.amountView.setText(amount);

            // type
            // 返回就是已消费
            holder.typeView.setText(R.string.record_type_consume_success);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lineView
                    .getLayoutParams();
            // position equals list.size() only on the last record row, which gets a divider with
            // zero left margin; other rows are indented by dp_16.
            if (position != data.list.size()) {
                layoutParams.leftMargin = (int) BaseApplication.instance.getResources().getDimension(R.dimen.dp_16);
            } else {
                layoutParams.leftMargin = 0;
            }
            holder.lineView.setLayoutParams(layoutParams);
        }

        return convertView;
    }

}
