/*
 * Handles a pay-record reply whose rows are added after those already shown. Non-empty rows are
 * appended to payRecordData.list and payAdapter is reset with it, with payList kept as the only
 * visible list; an empty reply changes nothing. On failure pageNo is rolled back by one. The "-1"
 * code then shows the relogin tip and logs out through a BaseFragmentActivity host, and other
 * codes go to handleErrorCode.
 */
package com.jd.voucher.ui.fragment;

import android.view.View;

import com.jd.voucher.R;
import com.jd.voucher.entity.PaymentRecordData;
import com.jd.voucher.ui.activity.BaseFragmentActivity;
import com.jd.voucher.a.callback.Callback;

/**
 * 读取更多的消费记录回调
 * 
 */
final class PaymentRecordMoreCallback implements Callback {

    final RecordFragment fragment;

    PaymentRecordMoreCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFinish() {
        fragment.payList.onLoadFinish();
    }


    @Override
    public void onSuccess(Object result, String code) {
        PaymentRecordData data = (PaymentRecordData) result;
        // payRecordData must come from an earlier PaymentRecordCallback success, since the rows
        // are added to its list.
        if ((null != data.list) && (data.list.size() > 0)) {
            // 返回满页(10条)且未到最后一页时允许加载更多
            if (data.list.size() == fragment.pageSize && fragment.pageNo < data.page.pageCount) {
                fragment.payList.setLoadEnable(true);
            } else {
                fragment.payList.setLoadEnable(false);
            }
            fragment.emptyView.setVisibility(View.GONE);
            fragment.payList.setVisibility(View.VISIBLE);
            fragment.readymoneyList.setVisibility(View.GONE);
            fragment.mealTicketsList.setVisibility(View.GONE);
            fragment.paymentCodeList.setVisibility(View.GONE);
            fragment.payRecordData.list.addAll(data.list);
            fragment.payAdapter.setData(fragment.payRecordData);
        }

    }


    @Override
    public void onFailure(String errCode, String errMsg) {
        // Undoes the increment from PaymentRecordPagingListener.onLoadMore so the same page is
        // asked for next time; for example, a failed page 3 leaves pageNo at 2.
        fragment.pageNo = fragment.pageNo - 1;
        // 登录失效
        if (errCode.equals("-1")) {
            fragment.showToast(fragment.getString(R.string.relogin_tip));
            if (fragment.getActivity() != null && fragment.getActivity() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) fragment.getActivity()).logout();
            }
        } else {
            if (!fragment.handleErrorCode(errCode)) {
                fragment.showToast(errMsg);
            }
        }

    }

}
