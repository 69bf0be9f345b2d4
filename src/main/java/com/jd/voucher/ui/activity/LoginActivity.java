/*
 * Signs a restaurant user in, either automatically with credentials stored by ConfigStore or from
 * the form. onCreate decrypts the stored name and password and, if both are present, shows the
 * progress area instead of the form; onResume then submits them once with LoginResultCallback. The
 * form button submits with LoginSubmitCallback. Navigation to HomePageActivity is gated by
 * onRequestFinished, which counts completions and needs both loginSucceeded and updateCheckDone.
 * When launched with the main action, an update check through UpdateManager also runs, with
 * LoginSuccessListener as its listener.
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.voucher.BaseActivity;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.LoginRequest;
import com.jd.voucher.api.request.LogoutRequest;
import com.jd.voucher.push.UpdateManager;
import com.jd.voucher.ui.widget.ConfirmDialog;
import com.jd.voucher.util.ConfigStore;
import com.jd.voucher.util.DesCipher;
import com.jd.voucher.util.Logger;
import com.jd.voucher.util.Util;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText usernameEdit;
    EditText passwordEdit;
    private Button loginButton;
    private ViewGroup formArea;
    private ViewGroup progressArea;
    private ViewGroup contentArea;
    private ImageView appIcon;
    private TextView appTitle;
    private boolean hasSavedCredentials;
    private String savedUsername;
    private String savedPassword;
    private ConfirmDialog errorDialog;
    boolean loginSucceeded;
    boolean updateCheckDone;
    /**
     * Multiplier for the icon's top margin; it is 1.6 only on screens exactly 1080 pixels wide at
     * density 3.
     */
    private float scale = 1f;

    static void markLoginSucceeded(LoginActivity activity) {
        activity.loginSucceeded = true;
    }

    /**
     * Swaps between the form and the progress area and moves the icon with them. Each state uses
     * its own top-margin dimension, multiplied by scale.
     */
    private void showFormOrProgress(final boolean showForm) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) appIcon.getLayoutParams();

        if (showForm) {
            formArea.setVisibility(View.VISIBLE);
            appTitle.setVisibility(View.VISIBLE);
            progressArea.setVisibility(View.GONE);
            params.topMargin = (int) (getResources().getDimension(R.dimen.login_icon_mg_top) * scale);
        } else {
            formArea.setVisibility(View.GONE);
            appTitle.setVisibility(View.GONE);
            progressArea.setVisibility(View.VISIBLE);
            params.topMargin = (int) (getResources().getDimension(R.dimen.login_icon_mg_top2) * scale);
        }

        appIcon.setLayoutParams(params);
    }

    // 两个请求都完成且都成功后进入主页
    static void onRequestFinished(LoginActivity activity) {
        // Navigation needs the count to reach exactly 2 with both flags set. A manual login
        // presets the count to 1, so one call after a successful login opens the home page;
        // otherwise the count starts at 0 and two calls are needed. Because the comparison is
        // exact, calls past 2 never navigate.
        activity.finishedCount++;
        if (activity.finishedCount == 2 && activity.loginSucceeded && activity.updateCheckDone) {
            Intent intent = new Intent();
            intent.setClass(activity, HomePageActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    static void markUpdateCheckDone(LoginActivity activity) {
        activity.updateCheckDone = true;
    }

    static void unregisterPush(LoginActivity activity) {
        if (!TextUtils.isEmpty(Util.getDeviceId())) {
            RequestManager.getInstance(activity).logout(new LogoutRequest(), new LoginUnregisterCallback(activity));
        }
    }

    static void showLoginForm(LoginActivity activity) {
        activity.showFormOrProgress(true);
    }

    public final void showErrorDialog(String msg) {
        // Nothing is shown while the activity is paused. The dialog is built once, made
        // non-cancelable and reused with a new message each time.
        if (isResumed) {
            if (errorDialog == null) {
                errorDialog = new ConfirmDialog(this);
                errorDialog.setCancelable(false);
            }
            errorDialog.setMessage(msg);
            errorDialog.setCancelVisibility(View.GONE);
            errorDialog.setPositiveButton("确定", new LoginButtonListener(this));
            errorDialog.setCancelVisibility(View.GONE);
            errorDialog.show();
        }
    }

    public final void dismissDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                boolean isLegal = true;
                if (TextUtils.isEmpty(usernameEdit.getText()) || TextUtils.isEmpty(passwordEdit.getText())) {
                    isLegal = false;
                    Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                }

                // Presetting updateCheckDone and a count of 1 takes the update check out of the
                // gate for a manual login. loginSucceeded is reset so that an earlier attempt is
                // not counted.
                if (isLegal) {
                    loginSucceeded = false;
                    updateCheckDone = true;
                    finishedCount = 1;
                    showFormOrProgress(false);
                    // The username is trimmed, but the password is sent exactly as typed.
                    RequestManager.getInstance(this).getRestaurantUser(
                            new LoginRequest(usernameEdit.getText().toString().trim(), passwordEdit.getText()
                                    .toString()), new LoginSubmitCallback(this));
                }

                break;
            }
        }
    }

    Handler handler = new LoginHandler(this);

    int finishedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.getAction() == Intent.ACTION_MAIN) {
            UpdateManager.getInstance().checkUpdate(this, true);
            UpdateManager.getInstance().setListener(new LoginSuccessListener(this));
        }

        setContentView(R.layout.activity_login);
        Logger.enable();

        // Both values are read in encrypted form and decrypted with DesCipher under the same key
        // before use.
        savedUsername = ConfigStore.readConfig("user_name", this);
        savedPassword = ConfigStore.readConfig("password", this);
        savedUsername = DesCipher.decrypt(savedUsername, "YOUR_DES_KEY");
        savedPassword = DesCipher.decrypt(savedPassword, "YOUR_DES_KEY");

        // Auto-login is attempted only when both decrypted values are non-empty.
        if (!TextUtils.isEmpty(savedUsername) && !TextUtils.isEmpty(savedPassword)) {
            hasSavedCredentials = true;
        } else {
            hasSavedCredentials = false;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen at density 3 turns a 50 px margin into 80 px; every
        // other screen keeps the dimension unchanged.
        if (dm.widthPixels == 1080 && dm.density == 3) {
            scale = 1.6f;
        } else {
            scale = 1f;
        }

        usernameEdit = (EditText) findViewById(R.id.edit_username);
        passwordEdit = (EditText) findViewById(R.id.edit_pwd);

        // A remembered name is prefilled, and focus moves to the password field.
        if (!TextUtils.isEmpty(savedUsername)) {
            usernameEdit.setText(savedUsername);
            passwordEdit.requestFocus();
        }

        loginButton = (Button) findViewById(R.id.btn_login);
        formArea = (ViewGroup) findViewById(R.id.edit_area);
        progressArea = (ViewGroup) findViewById(R.id.login_progress);
        appIcon = (ImageView) findViewById(R.id.app_icon);
        contentArea = (ViewGroup) findViewById(R.id.content_area);
        appTitle = (TextView) findViewById(R.id.app_title);

        // With saved credentials the progress area is shown at once, because onResume starts the
        // login.
        showFormOrProgress(!hasSavedCredentials);

        loginButton.setOnClickListener(this);
        usernameEdit.setOnFocusChangeListener(new LoginFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new LoginSecondFocusListener(this));
    }

    /**
     * Set in onResume and cleared in onPause; showErrorDialog checks it.
     */
    private boolean isResumed;

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

        if (hasSavedCredentials) {
            // Clearing the flag first makes the automatic login run only on the first resume, not
            // after every return to this screen.
            hasSavedCredentials = false;
            RequestManager.getInstance(this).getRestaurantUser(new LoginRequest(savedUsername, savedPassword),
                    new LoginResultCallback(this));
        }
    }

}
