/*
 * Checks whether the net-disk component is registered and opens its main page through CommonHelper
 * with the business type. The page can be opened for a result delivered to a listener, or as plain
 * navigation.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;

public class NdCloudHelper {

    /**
     * 判断网盘组件是否已注册
     */
    public static boolean isNdCloudComponentRegistered() {
        // A null result from the lazy component lookup means no net-disk component is registered.
        return AppFactory.instance().getLazyComponentBase("com.nd.social.netdisk") != null;
    }

    /**
     * 访问网盘以获取文件
     */
    public static void requestCloud(String bizType, ICallBackListener listener) {
        CommonHelper.goPageForResultWithBiz("cmp://com.nd.social.netdisk/netdisk_main", bizType, listener);
    }

    /**
     * 打开网盘主页
     */
    public static void gotoNetDiskMain(String bizType, Context context) {
        CommonHelper.goPageWithBiz(context, "cmp://com.nd.social.netdisk/netdisk_main", bizType);
    }
}
