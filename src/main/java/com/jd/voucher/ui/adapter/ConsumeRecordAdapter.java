/*
 * Feeds a list whose first row is a summary header (successful count, summed amount and an
 * optional date notice) and whose later rows each show one VerifyRecordBean from data.showList.
 * setData only stores the reference, so the list shows new records only once it redraws, for
 * example after notifyDataSetChanged. getView picks the layout by position: row 0 is always
 * freshly inflated, while record rows reuse a RecordHolder kept in the view's tag. Amount
 * formatting and the mixed font sizes of the header text come from RecordBaseAdapter.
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
import com.jd.voucher.entity.RecordData;
import com.jd.voucher.entity.VerifyRecordBean;
import com.jd.voucher.util.Util;

/**
 * 最近消费记录
 */
public final class ConsumeRecordAdapter extends RecordBaseAdapter {

    /**
     * Null until setData is called; while null, getCount returns 0 and nothing is drawn.
     */
    private RecordData data;
    private LayoutInflater inflater = null;

    public ConsumeRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(RecordData records) {
        this.data = records;
    }

    @Override
    public int getCount() {
        // Row count is the record count plus one for the header, e.g. 3 records give 4 rows; a
        // null or empty showList gives 0, so the header is hidden too.
        int size = 0;
        if (data != null && data.showList != null && data.showList.size() > 0) {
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


        // The header is inflated anew on every call and never tagged, which is why the record
        // branch below checks getTag() before casting a recycled view.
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
                String count = "成功消费" + data.totalCount + "笔";
                // format uses two decimals, e.g. sumAmount 12.5 gives "金额总计12.50元", which
                // applySizeSpans then splits into label, number and unit sizes.
                String amount = "金额总计" + format.format(data.sumAmount) + "元";
                countView.setText(applySizeSpans(count));
                amountView.setText(applySizeSpans(amount));

                if (!TextUtils.isEmpty(data.dateTime)) {
                    // dateTime must hold a decimal integer string, since Long.parseLong throws
                    // NumberFormatException on anything else; an empty value leaves the notice
                    // text as the layout defines it.
                    String date = Util.formatDate(Long.parseLong(data.dateTime));
                    alertView.setText(date + " 仅显示当天消费记录");
                }
            }

        } else {
            RecordHolder holder = null;
            // A recycled view without a tag is the header's view, so it is replaced with a record
            // layout instead of being cast.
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

            // Rows are shifted by one for the header: row 1 shows showList[0], row 3 shows
            // showList[2].
            VerifyRecordBean model = data.showList.get(position - 1);

            // name
            holder.nameView.setText(model.msName);

            // time
            if (!TextUtils.isEmpty(model.verifyTime)) {
                String date = Util.formatDateTime(Long.parseLong(model.verifyTime));
                holder.timeView.setText(date);
            } else {
                // Cleared so a recycled row doesn't keep the time of the record it showed before.
                holder.timeView.setText("");
            }

            // amount
            String amount = format.format(model.supplyPrice) + "元";
            holder.amountView.setText(amount);

            // type
            switch (model.status) {
                // Status 0 shows the record_type_consume_cancel string, 1 the success string, and
                // any other value blanks the label.
                case 0:
                    holder.typeView.setText(R.string.record_type_consume_cancel);
                    break;
                case 1:
                    holder.typeView.setText(R.string.record_type_consume_success);
                    break;
                default:
                    holder.typeView.setText("");
                    break;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lineView.getLayoutParams();
            // The last record row sits at position showList.size() (3 records, position 3) and
            // gets a full-width divider; every other row is indented by dp_16. Both branches set
            // the margin because recycled views carry the old value.
            if (position != data.showList.size()) {
                layoutParams.leftMargin = (int) BaseApplication.instance.getResources().getDimension(R.dimen.dp_16);
            } else {
                layoutParams.leftMargin = 0;
            }
            holder.lineView.setLayoutParams(layoutParams);
        }
        return convertView;
    }
}
