/*
 * Search screen for a cancellation. The user's authorities pick the search mode, and the typed
 * text is sent either as an order number or as a code, each with the current user's auth token.
 * Input, tab, back, search and clear handling live in separate listener classes built with this
 * activity; they are created as fields when the activity is constructed and attached in onCreate.
 * Results come back through OrderTradeCallback or CodeTradeCallback after showLoading has been
 * called.
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.CodeTradeRequest;
import com.jd.voucher.api.request.OrderTradeRequest;
import com.jd.voucher.entity.RestaurantUser;

public class CancleOrderActivity extends BaseActivity {
	
    EditText mealticketEdit;
    Button searchButton;
    RadioGroup recordTabs;
    Button clearButton;
    /**
     * The mode is 2 when the user holds both code and trade authority, 0 for code only and 1 for
     * trade only; it is set once in onCreate.
     */
    int searchMode;
    
	private TextWatcher inputWatcher = new CancelOrderInputWatcher(this);

    private View.OnClickListener backClickListener = new CancelOrderBackListener(this);

    private RadioGroup.OnCheckedChangeListener tabCheckListener = new CancelOrderSearchTypeListener(this);

    protected final void searchByTrade(String orderNumber) {
        showLoading();

        RestaurantUser restaurantUser = ((BaseApplication) getApplication()).currentUser;
        // OrderTradeRequest takes the order number first and the token second, while
        // CodeTradeRequest below takes the token first; keep each argument order when editing
        // either call.
        RequestManager.getInstance(this).orderTrade(new OrderTradeRequest(orderNumber, restaurantUser.authtoken),
                new OrderTradeCallback(this));
    }

    protected final void searchByCode(String code) {
        showLoading();

        RestaurantUser restaurantUser = ((BaseApplication) getApplication()).currentUser;
        RequestManager.getInstance(this).codeTrade(new CodeTradeRequest(restaurantUser.authtoken, code),
                new CodeTradeCallback(this));
    }

    private View.OnClickListener searchClickListener = new CancelOrderSearchClickListener(this);

    private View.OnClickListener clearClickListener = new CancelOrderClearListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 1001 returns RESULT_OK, the input is emptied for
        // the next search.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            mealticketEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancle_order);

        mealticketEdit = (EditText) findViewById(R.id.mealticket_edt);
        searchButton = (Button) findViewById(R.id.search_btn);
        recordTabs = (RadioGroup) findViewById(R.id.record_tabs);
        clearButton = (Button) findViewById(R.id.clear_btn);

        RestaurantUser restaurantUser = ((BaseApplication) getApplication()).currentUser;
        if (restaurantUser.hasCodeAuth() && restaurantUser.hasTradeAuth()) {
            searchMode = 2;
        } else if (restaurantUser.hasCodeAuth()) {
            searchMode = 0;

            // With a single authority there is nothing to choose, so the tabs are hidden and the
            // hint names the only search kind.
            recordTabs.setVisibility(View.GONE);
            mealticketEdit.setHint(getString(R.string.cancle_order_by_code_hint));
        } else if (restaurantUser.hasTradeAuth()) {
            searchMode = 1;

            recordTabs.setVisibility(View.GONE);
            mealticketEdit.setHint(getString(R.string.cancle_order_by_trade_hint));
        } else {
            // A user with neither authority cannot search, so the screen closes before any
            // listener is attached.
            finish();
            return;
        }

        recordTabs.setOnCheckedChangeListener(tabCheckListener);
        searchButton.setEnabled(false);
        searchButton.setOnClickListener(searchClickListener);
        clearButton.setOnClickListener(clearClickListener);
        mealticketEdit.addTextChangedListener(inputWatcher);

        setHeaderTitle(getString(R.string.fun_cancle_order));
        setHeaderLeftListener(backClickListener);
    }
}
