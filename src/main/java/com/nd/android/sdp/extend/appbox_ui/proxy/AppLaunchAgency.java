/*
 * Entry point that picks a launcher by the item's numeric type and returns that launcher's result.
 * A fresh launcher is created for each call, so no state carries between launches.
 */
package com.nd.android.sdp.extend.appbox_ui.proxy;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.impl.CmpAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.impl.ExternalAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.impl.SelfAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.impl.WebAppLaunch;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * App启动入口
 */
public class AppLaunchAgency {

    private static String TAG = "AppLaunchAgency";

    /**
     * 启动App
     * @param context context
     * @param item 应用数据
     * @return true 成功；false 失败
     */
    public static boolean launchApp(Context context, AppCategoryItem item) {
        // Passes no extra parameters, so no bizContextId is passed on.
        Map<String, String> map = null;
        return launchApp(context,item,map);
    }
    /**
     * 启动App
     * @param context context
     * @param item 应用数据
     * @param params 额外参数
     * @return true 成功；false 失败
     */
    public static boolean launchApp(Context context, AppCategoryItem item,Map<String, String> params) {

        boolean res = false;

        // A null context or item fails fast, before the type is read.
        if (context == null || item == null) {
            return false;
        }

        AbsAppLaunch launch = null;
        // 1 网页应用；2 组件应用；3 自有应用；4 外部应用
        switch (item.getType()) {
            // Types map as 1 web, 2 component, 3 self (always fails) and 4 external.
            case 1:
                launch = new WebAppLaunch();
                break;
            case 2:
                launch = new CmpAppLaunch();
                break;
            case 3:
                launch = new SelfAppLaunch();
                break;
            case 4:
                launch = new ExternalAppLaunch();
                break;
            // Any other type, such as 0 or 5, is logged as an error and leaves launch null, so
            // false is returned.
            default:
                Logger.e(TAG, "App类型错误，错误类型为：" + item.getType());
                break;
        }

        if (launch != null) {
            res = launch.launchApp(context, item, params);
        }

        return res;
    }
}
