/*
 * Shows one search result and lets the user cancel it after confirming. onResume copies the name,
 * number, use date and id from the launching intent into the labels and fields. The cancel button
 * opens a lazily built confirmation popup. Confirming sends a CancelOrderRequest with the current
 * user's token and id, handled by CancelResultCallback. Closing the no-data popup finishes the
 * screen with RESULT_OK.
 */
package com.jd.voucher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.CancelOrderRequest;
import com.jd.voucher.entity.RestaurantUser;
import com.jd.voucher.util.Util;

public class CancleOrderSearchResultActivity extends BaseActivity implements View.OnClickListener {
    Context context;

    private TextView mealticketNameText;
    private TextView mealticketNumText;
    private TextView useDateText;
    private Button cancelButton;

    private String mealticketId;
    private String mealticketName;

    @Override
    public void onClick(View v) {
        // The user is read for every click but is only used by the confirm branch, which needs a
        // signed-in user.
        RestaurantUser restaurantUser = ((BaseApplication) getApplication()).currentUser;
        switch (v.getId()) {
            case R.id.cancle_btn: {
                // Without an id there is nothing to cancel, so only a toast is shown and no popup
                // opens.
                if (TextUtils.isEmpty(mealticketId)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.cancle_order_error_id_empty),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The popup and its views are inflated once and then reused; the listeners and the
                // message are set again every time it opens.
                if (optionPopup == null) {
                    ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.confirm_alert_dialog, null);
                    secondaryTitle = (TextView) view.findViewById(R.id.content_msg);
                    secondaryButton = (Button) view.findViewById(R.id.confirm_ok_btn);
                    actionButton = (Button) view.findViewById(R.id.confirm_cancle_btn);

                    optionPopup = new PopupWindow(view);
                    optionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    optionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                }

                secondaryButton.setOnClickListener(this);
                actionButton.setOnClickListener(this);

                secondaryTitle.setText(mealticketName);

                // The activity's content view serves as the anchor for centring the full-screen
                // popup.
                ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
                optionPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
                break;
            }
            case R.id.confirm_ok_btn: {
                // The popup is dismissed before the loading indicator and the request start.
                dismissOptionPopup();
                showLoading();
                RequestManager.getInstance(getApplicationContext()).getMealticketInfo(
                        new CancelOrderRequest(mealticketId, restaurantUser.authtoken, restaurantUser.id),
                        new CancelResultCallback(this));
                break;
            }
            case R.id.confirm_cancle_btn: {
                dismissOptionPopup();
                break;
            }
            case R.id.no_data_ok_btn: {
                dismissNoDataPopup();
                // Finishing with RESULT_OK lets the starting screen react; CancleOrderActivity,
                // for example, empties its input on RESULT_OK under request code 1001.
                setResult(RESULT_OK);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_order_search_result);
        context = this;
        mealticketNameText = (TextView) findViewById(R.id.mealticket_name_value);
        mealticketNumText = (TextView) findViewById(R.id.mealticket_num_value);
        useDateText = (TextView) findViewById(R.id.use_date_value);
        cancelButton = (Button) findViewById(R.id.cancle_btn);
        cancelButton.setOnClickListener(this);

        setHeaderTitle(getString(R.string.fun_cancle_order));
        setHeaderLeftListener(new CancelResultBackListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Extras are read on every resume. Without an intent the number stays empty and the date
        // 0; missing extras give null strings or a 0 date.
        Intent intent = getIntent();
        String num = "";
        long date = 0;
        if (intent != null) {
            mealticketName = intent.getStringExtra("mealticketName");
            num = intent.getStringExtra("mealticketNum");
            date = intent.getLongExtra("mealticketUseDate", 0);
            mealticketId = intent.getStringExtra("mealticketId");
        }

        mealticketNameText.setText(mealticketName);
        mealticketNumText.setText(num);
        useDateText.setText(Util.formatDateTime(date));
    }
}
