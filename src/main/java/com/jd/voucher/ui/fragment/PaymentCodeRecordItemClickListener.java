/*
 * Opens RecordDetailsActivity when a row backed by paymentCodeRecordData is tapped, sending the
 * PaymentCodeRecordBean as "data" and 0 as "type".
 */
package com.jd.voucher.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jd.voucher.entity.PaymentCodeRecordBean;
import com.jd.voucher.ui.activity.RecordDetailsActivity;

final class PaymentCodeRecordItemClickListener implements AdapterView.OnItemClickListener {
    final RecordFragment fragment;

    PaymentCodeRecordItemClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表前两项不是记录条目
        if (position > 1) {
            Intent toDetail = new Intent();
            toDetail.setClass(fragment.getActivity(), RecordDetailsActivity.class);
            // Reads from paymentCodeRecordData.showList, which PaymentCodeRecordsCallback rebuilds
            // and PaymentCodeRecordsMoreCallback extends, so a successful
            // PaymentCodeRecordsCallback reply must come first; position 3 reads index 1.
            PaymentCodeRecordBean paymentCodeRecordBean = fragment.paymentCodeRecordData.showList.get(position - 2);
            toDetail.putExtra("type", 0);
            toDetail.putExtra("data", paymentCodeRecordBean);
            fragment.startActivity(toDetail);
        }


    }
}
