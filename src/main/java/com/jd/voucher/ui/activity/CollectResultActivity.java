/*
 * Shows the outcome of a collection from a CollectEntity passed as the "collectEntity"
 * serializable extra. Without one, the screen closes with a toast. Otherwise the rows are shown,
 * and each label is filled only when its value is non-empty, leaving the layout's default text for
 * missing values.
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.R;
import com.jd.voucher.entity.CollectEntity;

public class CollectResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView amountText;
    private TextView accountText;
    private TextView payTypeText;
    private TextView deductionText;
    private TextView consumeTimeText;
    private TextView serialNumberText;

    private CollectEntity collectEntity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_result);

        Intent intent = getIntent();
        if (intent != null) {
            collectEntity = (CollectEntity) intent.getSerializableExtra("collectEntity");
        }

        // finish only schedules closing, so the toast still shows; the return keeps the rest of
        // onCreate from dereferencing the null entity.
        if (collectEntity == null) {
            finish();
            showToast(getResources().getString(R.string.collect_result_null));
            return;
        }

        ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.collect_result);
        findViewById(R.id.btn_header_left).setOnClickListener(this);
        findViewById(R.id.ln_collect_result_paytype).setVisibility(View.VISIBLE);
        // The deduction row appears only for a non-empty amount other than the exact string "0".
        // This is a string comparison, so a value such as "0.00" still shows the row.
        if (!TextUtils.isEmpty(collectEntity.promotionAmount)) {
            if (!collectEntity.promotionAmount.equals("0")) {
                findViewById(R.id.ln_collect_result_deduction).setVisibility(View.VISIBLE);
            }
        }

        ((ImageView) findViewById(R.id.iv_collect_result_status)).setImageResource(R.drawable.alert_success);

        amountText = (TextView) findViewById(R.id.tv_collect_result_amount);
        accountText = (TextView) findViewById(R.id.tv_collect_result_account);
        payTypeText = (TextView) findViewById(R.id.tv_collect_result_paytype);
        deductionText = (TextView) findViewById(R.id.tv_collect_result_deduction);
        consumeTimeText = (TextView) findViewById(R.id.tv_collect_result_consume_time);
        serialNumberText = (TextView) findViewById(R.id.tv_collect_result_serial_number);

        // The unit string is appended, and the size split falls on the last character. For "12.50"
        // plus a one-character unit, len is 6: characters 0 to 4 get sp_35 and character 5 gets
        // sp_18. With a longer unit, only its final character would be shrunk.
        if (!TextUtils.isEmpty(collectEntity.amount)) {
            String str = collectEntity.amount + getResources().getString(R.string.yuan);
            SpannableString sp = new SpannableString(str);
            int len = str.length();
            sp.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_35)), 0, len - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sp_18)), len - 1, len,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.setText(sp);
        }
        if (!TextUtils.isEmpty(collectEntity.user)) {
            accountText.setText(collectEntity.user);
        }
        if (!TextUtils.isEmpty(collectEntity.payMethod)) {
            payTypeText.setText(collectEntity.payMethod);
        }
        if (!TextUtils.isEmpty(collectEntity.payTime)) {
            consumeTimeText.setText(collectEntity.payTime);
        }
        if (!TextUtils.isEmpty(collectEntity.orderNo)) {
            serialNumberText.setText(collectEntity.orderNo);
        }
        // The deduction label is filled even when the amount is "0", though the row is not made
        // visible in that case.
        if (!TextUtils.isEmpty(collectEntity.promotionAmount)) {
            deductionText.setText(collectEntity.promotionAmount + getResources().getString(R.string.yuan));
        }
    }

}
