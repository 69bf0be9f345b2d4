/*
 * Shows payment-code records as a header row followed by one row per PaymentCodeRecordBean in
 * data.showList. The header takes its count from data.page.totalCount, its sum from
 * data.totalAmount and prints data.serverTime unchanged. Each record row shows phone, amount and
 * tradeTime and always the success label. View reuse works as in the other RecordBaseAdapter
 * subclasses: the header is never recycled, and record rows keep a RecordHolder in their tag.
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
import com.jd.voucher.entity.PaymentCodeRecordBean;
import com.jd.voucher.entity.PaymentCodeRecordsData;

/**
 * @Description:支付码消费记录Adapter
 */
public final class PaymentCodeRecordAdapter extends RecordBaseAdapter {

    /**
     * Null until setData; while null, getCount is 0.
     */
    private PaymentCodeRecordsData data;
    private LayoutInflater inflater;

    public PaymentCodeRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(PaymentCodeRecordsData data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Unlike the other record adapters, an empty but non-null showList still yields 1, so the
        // header alone is shown with the totals.
        return data == null || data.showList == null ? 0 : data.showList.size() + 1;
    }

    @Override
    public Object getItem(int pos) {
        // Slot 0 is the header, which holds no record.
        return pos == 0 ? null : data.showList.get(pos - 1);
    }

    @Override
    public long getItemId(int pos) {
        // Uses the position as the id, so ids stay tied to a record only while the list is
        // unchanged.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (pos == 0) {
            // Inflated fresh and left untagged, so the record branch can recognise a recycled
            // header view.
            convertView = inflater.inflate(R.layout.listitem_consume_record_statistics, null);

            if (data != null) {
                TextView countView = (TextView) convertView
                        .findViewById(R.id.tv_record_item_total_count);
                TextView amountView = (TextView) convertView
                        .findViewById(R.id.tv_record_item_total_amount);
                TextView alertView = (TextView) convertView
                        .findViewById(R.id.tv_record_date_alert);
                // data.page must be non-null whenever data is, or this line throws.
                String count = "成功消费" + data.page.totalCount + "笔";
                String amount = "金额总计" + format.format(data.totalAmount) + "元";
                countView.setText(applySizeSpans(count));
                amountView.setText(applySizeSpans(amount));

                if (!TextUtils.isEmpty(data.serverTime)) {
                    // serverTime is shown as received, with no parsing.
                    alertView.setText(data.serverTime + " 仅显示当天消费记录");
                }
            }

        } else {
            RecordHolder holder = null;
            // A recycled view with no tag came from the header and is replaced with a record
            // layout.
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

            // Row pos shows showList[pos - 1]; the amount below is formatted with two decimals,
            // e.g. 0.1 gives "0.10元".
            PaymentCodeRecordBean model = data.showList.get(pos - 1);

            // name
            holder.nameView.setText(model.phone);

            // amount
            holder.amountView.setText(format.format(model.amount) + "元");

            // time
            holder.timeView.setText(model.tradeTime);

            // type
            holder.typeView.setText(R.string.record_type_consume_success);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lineView
                    .getLayoutParams();
            // The last row (pos equal to showList.size()) gets a full-width divider and other rows
            // are indented by dp_16; the margin is set in both cases because holders are recycled.
            if (pos != data.showList.size()) {
                layoutParams.leftMargin = (int) BaseApplication.instance.getResources().getDimension(R.dimen.dp_16);
            } else {
                layoutParams.leftMargin = 0;
            }
            holder.lineView.setLayoutParams(layoutParams);
        }

        return convertView;
    }
}
