/*
 * Main tabbed screen. A RadioGroup selects among three fragments that showTab keeps in one
 * container; it hides the old one and shows or adds the new one, so each fragment keeps its state.
 * onCreate opens the work tab and, when a device id is available, registers for XG push. Back
 * presses are counted, and a second press before the counter is reset kills the process.
 */
package com.jd.voucher.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jd.voucher.BaseApplication;
import com.jd.voucher.R;
import com.jd.voucher.a.network.RequestManager;
import com.jd.voucher.api.request.MerchantQueryRequest;
import com.jd.voucher.ui.fragment.BaseFragment;
import com.jd.voucher.ui.fragment.RecordFragment;
import com.jd.voucher.ui.fragment.SettingFragment;
import com.jd.voucher.ui.fragment.WorkSpaceFragment;
import com.jd.voucher.util.Util;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;

/**
 * 主页面
 */
public class HomePageActivity extends BaseFragmentActivity {
    private RadioGroup tabGroup;

    /** 当前显示的fragment */
    private Fragment currentFragment;

    private HashMap<Integer, Fragment> fragments;
    
    int backPressCount = 0;
    private Handler handler = new Handler();

    /**
     * The fragment map is built on the first call. id must be one of the three tab ids, since
     * fragments.get returns null otherwise and f.isAdded would throw. Selecting the tab that is
     * already current does nothing.
     */
    final void showTab(int id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (fragments == null) {
            fragments = new HashMap<Integer, Fragment>();
            fragments.put(R.id.homepage_tab_work, new WorkSpaceFragment());
            fragments.put(R.id.homepage_tab_records, new RecordFragment());
            fragments.put(R.id.homepage_tab_setting, new SettingFragment());
        }

        Fragment f = fragments.get(id);
        if (currentFragment != f) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (f.isAdded()) {
                ft.show(f);
            } else {
                ft.add(R.id.homepage_content, f);
            }
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved.
            ft.commitAllowingStateLoss();
            currentFragment = f;
        }
    }

    static void resetBackPressCount(HomePageActivity activity) {
        activity.backPressCount = 0;
    }

    // 已登录时把推送注册得到的token提交给服务端
    static void registerPushToken(HomePageActivity activity, String token) {
        // Without a signed-in user there is no auth token, so the push token is not sent.
        if (((BaseApplication) activity.getApplication()).currentUser != null) {
            RequestManager.getInstance(activity).fetchToken(
                    new MerchantQueryRequest(((BaseApplication) activity.getApplication()).currentUser.authtoken, token),
                    new HomePageEmptyCallback(activity));
        }
    }

    /**
     * Maps the checked tab to 0 for work, 1 for records and 2 for setting, or to -1 when none of
     * them is checked.
     */
    public final int getSelectedTab() {
        int index = -1;
        switch (tabGroup.getCheckedRadioButtonId()) {
            case R.id.homepage_tab_work:
                index = 0;
                break;
            case R.id.homepage_tab_records:
                index = 1;
                break;
            case R.id.homepage_tab_setting:
                index = 2;
                break;
            default:
                break;
        }
        return index;
    }
    
    @Override
    public void onBackPressed() {
        // While the current fragment is a BaseFragment reporting isLoading, back presses are
        // ignored entirely; they are neither counted nor passed to the default handling.
        if (!(currentFragment instanceof BaseFragment) || !((BaseFragment) currentFragment).isLoading()) {
            backPressCount++;
            // On the first press the count becomes 1, a toast is shown and a HomePageInitRunnable
            // is posted to run 2000 ms later. A second press before the count is reset reaches 2,
            // clears isRunning and ends the process.
            if (backPressCount > 1) {
                BaseFragmentActivity.isRunning = false;
                Process.killProcess(Process.myPid());
            } else {
                handler.postDelayed(new HomePageInitRunnable(this), 2000);
                Toast.makeText(this, "再按一次退出到桌面", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        tabGroup = (RadioGroup) findViewById(R.id.homepage_tabs);
        tabGroup.setOnCheckedChangeListener(new HomePageCheckListener(this));

        showTab(R.id.homepage_tab_work);
        if (!TextUtils.isEmpty(Util.getDeviceId())) {
            // 开启信鸽推送
            XGPushConfig.enableDebug(this, true);
            XGPushManager.registerPush(getApplicationContext(), new HomePagePushCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
