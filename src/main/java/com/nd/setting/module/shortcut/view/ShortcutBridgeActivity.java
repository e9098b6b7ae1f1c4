/*
 * Takes a shortcut's name and URL from the launching intent, shows the name as the toolbar title,
 * opens the URL through the AppFactory page router, and then finishes itself. initIntent must run
 * before initView and initData, because both read the fields it fills.
 */
package com.nd.setting.module.shortcut.view;

import android.text.TextUtils;
import android.util.Log;

import com.nd.setting.base.SettingBaseActivity;
import com.nd.setting.module.shortcut.helper.ShortcutUtil;
import com.nd.setting.utils.ToastHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.sdp.nd.social.settingui.R;

/**
 * 快捷方式桥接页面，跳转到快捷方式所描述的Url后关闭自身
 */
public class ShortcutBridgeActivity extends SettingBaseActivity {

    private static final String TAG = ShortcutBridgeActivity.class.getSimpleName();

    private String shortcutName;
    private String shortcutUrl;

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_shortcut_bridge_activity;
    }

    @Override
    protected void initIntent() {
        // Either extra may be absent, which leaves its field null; TextUtils.isEmpty treats null
        // as empty, so a missing URL takes the empty-URL branch.
        shortcutName = getIntent().getStringExtra(ShortcutUtil.INTENT_SHORTCUT_NAME);
        shortcutUrl = getIntent().getStringExtra(ShortcutUtil.INTENT_SHORTCUT_URL);
    }

    @Override
    protected void initView() {
        setToolBarTitle(shortcutName);
    }

    @Override
    protected void initData() {
        jumpToShortcutUrl();
    }

    /** 跳转到快捷方式所描述的Url */
    public void jumpToShortcutUrl() {
        // A null or empty URL and a URL the factory reports as unavailable each show their own
        // toast instead of navigating.
        if (!TextUtils.isEmpty(shortcutUrl)) {
            if (AppFactory.instance().urlAvailable(shortcutUrl)) {
                AppFactory.instance().getIApfPage().goPageWithReturn(this, shortcutUrl);
                Log.d(TAG, "jumpToShortcutUrl, jump to " + shortcutUrl);
            } else {
                Log.i(TAG, "jumpToShortcutUrl, shortcut url is not available.");
                ToastHelper.show(getString(R.string.setting_invalid_shortcut_url));
            }
        } else {
            Log.i(TAG, "jumpToShortcutUrl, shortcut url is empty.");
            ToastHelper.show(getString(R.string.setting_empty_shortcut_url));
        }
        // finish runs on every branch, so the bridge closes whether or not the jump happened.
        finish();
    }

}
