/*
 * Template for an amount-entry screen. onCreate inflates the shared layout, then asks the subclass
 * for a page title, an optional text watcher and the setup of the submit button. Last, it runs
 * updateButtonState once so the button starts in the right state. updateButtonState is the single
 * place that decides whether submitting is allowed; it is protected and final so subclasses can
 * reuse it when the amount changes.
 */
package com.jd.voucher.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.R;

public abstract class BaseSetMoneyActivity extends BaseActivity implements View.OnClickListener {

    private TextView rightHeaderText;
    private TextView titleText;
    private ViewGroup leftHeaderButton;
    private Button submitButton = null;

    protected EditText amountEdit;
    protected ImageView clearIcon;
    private static double defaultAmount = 1000;
    public static double initialAmount = 500;

    protected abstract void setupButton(Button button);

    protected abstract TextWatcher createTextWatcher();

    protected abstract String getPageTitle();

    /**
     * Enables the button only when the text parses as a number above zero. For example, "12.5"
     * enables it, while "0", "" or "." leave it disabled; "." is rejected because parseDouble
     * throws and the exception is caught. The background drawable is switched together with the
     * enabled flag.
     */
    protected final void updateButtonState() {
        boolean enabled = false;
        try {
            if (amountEdit != null && !TextUtils.isEmpty(amountEdit.getText())) {
                if (Double.parseDouble(amountEdit.getText().toString()) > 0) {
                    enabled = true;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        submitButton.setEnabled(enabled);
        if (enabled) {
            submitButton.setBackgroundResource(R.drawable.common_btn_selector);
        }
        else
        {
        	submitButton.setBackgroundResource(R.drawable.cancle_order_button_no);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_left:
                finish();
                break;
            case R.id.qingchu_iv:
                // Emptying the field also fires any text watcher registered in onCreate.
                amountEdit.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_money);

        rightHeaderText = (TextView) findViewById(R.id.tv_header_right);
        rightHeaderText.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        String title = getPageTitle();
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        amountEdit = (EditText) findViewById(R.id.cash_amount);
        TextWatcher textWatcher = createTextWatcher();
        if (textWatcher != null) {
            amountEdit.addTextChangedListener(textWatcher);
        }

        // amountEdit is assigned before setupButton runs, so subclasses can already use it there.
        // submitButton is assigned before updateButtonState, which dereferences it.
        submitButton = (Button) findViewById(R.id.buy_cash_code_btn);
        setupButton(submitButton);

        leftHeaderButton = (ViewGroup) findViewById(R.id.btn_header_left);
        leftHeaderButton.setOnClickListener(this);
        clearIcon = (ImageView) findViewById(R.id.qingchu_iv);
        clearIcon.setOnClickListener(this);

        updateButtonState();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
