/*
 * Opens the VIP component's page by its component URI through AppFactory. The component counts as
 * installed when AppFactory returns a component for its name.
 */
package com.nd.module_emotionmall.vip;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public final class VipLauncher {

    /**
     * 打开Vip开通界面
     */
    public static void openVipPage(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.pbl.vip-component/vipopen");
    }

    /**
     * Vip功能模块是否已安装
     */
    public static boolean isVipComponentInstalled() {
        return AppFactory.instance().getComponent("com.nd.pbl.vip-component") != null;
    }
}
