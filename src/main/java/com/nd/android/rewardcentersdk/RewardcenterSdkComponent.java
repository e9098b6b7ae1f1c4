/*
 * Registers the reward center as an app component whose only work is clearing privilege data on
 * logout and reading service URLs from the component's configuration. Its page and lifecycle hooks
 * do nothing, and getPage returns null.
 */
package com.nd.android.rewardcentersdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.rewardcentersdk.helper.PrivilegeServiceHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class RewardcenterSdkComponent extends ComponentBase {

    /**
     * Key under which getServerUrl looks up this component's service configuration.
     */
    private static String componentId = "com.nd.social.rewardcenter";

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 退出登录后的操作
     */
    @Override
    public void logOutEvent(MapScriptable scriptable) {
        // 清空数据
        PrivilegeServiceHelper.clearData();
    }

    /**
     * 获取服务地址
     *
     * @param serviceKey key
     * @return 服务地址
     */
    public static String getServerUrl(String serviceKey) {

        // Null comes back for an empty key, a missing config manager or missing configuration for
        // this component, and also for an absent property, since null is passed as its default.
        if (TextUtils.isEmpty(serviceKey)) {
            return null;
        }

        IConfigManager configMgr = AppFactory.instance().getConfigManager();
        if (configMgr != null) {
            final IConfigBean configBean = configMgr.getServiceBean(componentId);
            if (configBean == null) {
                return null;
            }
            return configBean.getProperty(serviceKey, null);
        }

        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }

}
