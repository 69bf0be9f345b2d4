/*
 * Opens RecordDetailsActivity when a row backed by readymoneyRecordData is tapped, sending that
 * row's CheckVerifyRecordBean as "data" and 2 as "type".
 */
package com.jd.voucher.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jd.voucher.entity.CheckVerifyRecordBean;
import com.jd.voucher.ui.activity.RecordDetailsActivity;

final class CheckVerifyRecordItemClickListener implements AdapterView.OnItemClickListener {

    final RecordFragment fragment;


    CheckVerifyRecordItemClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表前两项不是记录条目
        if (position > 1 )
        {
            Intent toDetail = new Intent();
            toDetail.setClass(fragment.getActivity(), RecordDetailsActivity.class);
            // The list position is shifted by 2 to get the showList index, so position 2 reads
            // index 0 and position 5 reads index 3.
            CheckVerifyRecordBean checkVerifyRecordBean = fragment.readymoneyRecordData.showList.get(position
                    - 2);
            toDetail.putExtra("type", 2);
            toDetail.putExtra("data", checkVerifyRecordBean);
            fragment.startActivity(toDetail);
        }


    }
}
