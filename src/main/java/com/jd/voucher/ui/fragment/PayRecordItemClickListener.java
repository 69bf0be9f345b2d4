/*
 * Opens RecordDetailsActivity when a row backed by payRecordData is tapped, sending the matching
 * PayRecordBean as "data" and 1 as "type".
 */
package com.jd.voucher.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jd.voucher.entity.PayRecordBean;
import com.jd.voucher.ui.activity.RecordDetailsActivity;

final class PayRecordItemClickListener implements AdapterView.OnItemClickListener {

    final RecordFragment fragment;


    PayRecordItemClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表前两项不是记录条目
        if (position > 1)
        {
            Intent toDetail = new Intent();
            toDetail.setClass(fragment.getActivity(), RecordDetailsActivity.class);
            // Rows come from payRecordData.list, the list that PaymentRecordCallback fills and
            // PaymentRecordMoreCallback extends; position 2 reads index 0 and position 4 reads
            // index 2.
            PayRecordBean payRecordBean = fragment.payRecordData.list.get(position
                    - 2);
            toDetail.putExtra("type", 1);
            toDetail.putExtra("data", payRecordBean);
            fragment.startActivity(toDetail);
        }


    }
}
