/*
 * Launcher for type 3 self-launched apps; it starts nothing and reports failure for every item.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;

import java.util.Map;

/**
 * 自有启动类型应用
 */
public class SelfAppLaunch extends AbsAppLaunch {

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem item, Map<String, String> params) {
        // This is a fixed false, so the agency also returns false for this type.
        boolean res = false;
        // 暂不支持，返回失败
        return res;
    }
}
