package com.nd.android.storesdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 商城 SDK 的服务地址：商城组件 com.nd.social.socialshop 的 socialshop_host_url 与 seckill_host_url
 */
public final class StoreSdkConfig {
    private StoreSdkConfig() {
    }

    /** The store server's address, ending with "/". */
    public static String getShopUrl() {
        return url("socialshop_host_url");
    }

    /** The flash-sale server's address, ending with "/". */
    public static String getSeckillUrl() {
        return url("seckill_host_url");
    }

    private static String url(String key) {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean bean = manager == null ? null : manager.getServiceBean("com.nd.social.socialshop");
        String url = bean == null ? "" : bean.getProperty(key, "");
        return url.endsWith("/") ? url : url + "/";
    }
}
