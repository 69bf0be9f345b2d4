/*
 * Base for fragment-hosting screens that keeps shared process-wide state. Each instance joins
 * BaseApplication.activities on creation and leaves it on destruction. currentActivity tracks
 * whichever instance is in the foreground, and isRunning is raised once any instance is created.
 * logout relies on that list to close every registered screen, then clears the stored password and
 * current user and returns to LoginActivity.
 */
package com.jd.voucher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.LogoutRequest;
import com.jd.voucher.util.ConfigStore;
import com.jd.voucher.util.Util;

/**
 * 基础activity
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Set in onResume and nulled in onPause, so it is null while no instance is in the foreground.
     */
    public static BaseFragmentActivity currentActivity;

    public static boolean isRunning = false;

    public final void logout() {
        for (int i = 0; i < BaseApplication.activities.size(); i++) {
            BaseApplication.activities.get(i).finish();
        }
        BaseApplication.activities.clear();

        ConfigStore.removeConfig("password", getApplicationContext());
        ((BaseApplication) getApplication()).currentUser = null;

        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);

        if (!TextUtils.isEmpty(Util.getDeviceId())) {
            RequestManager.getInstance(this).logout(new LogoutRequest(), new FinishCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any setContentView; subclasses call setContentView after
        // super.onCreate, so the title bar is removed in time.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        BaseApplication.activities.add(this);
        isRunning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activities.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentActivity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
