/*
 * Opens RecordDetailsActivity when a row backed by mealTicketsRecordData is tapped, sending that
 * row's VerifyRecordBean as "data" and 3 as "type".
 */
package com.jd.voucher.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jd.voucher.entity.VerifyRecordBean;
import com.jd.voucher.ui.activity.RecordDetailsActivity;

final class VerifyRecordItemClickListener implements AdapterView.OnItemClickListener {

    final RecordFragment fragment;


    VerifyRecordItemClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表前两项不是记录条目
        if (position > 1)
        {
            Intent toDetail = new Intent();
            toDetail.setClass(fragment.getActivity(), RecordDetailsActivity.class);
            // Reads mealTicketsRecordData.showList, which RecordCallback fills and
            // RecordMoreCallback extends. The position is offset by 2, so position 2 reads index 0
            // and position 6 reads index 4.
            VerifyRecordBean verifyRecordBean = fragment.mealTicketsRecordData.showList.get(position
                    - 2);
            toDetail.putExtra("type", 3);
            toDetail.putExtra("data", verifyRecordBean);
            fragment.startActivity(toDetail);
        }


    }
}
