/*
 * Reads the app list and personal page service addresses from the app factory's service
 * configuration for the app box component. It passes each one, with the application context, to
 * the app manager and the page manager. The enum's single constant gives one shared instance.
 * initServiceUrl needs the factory configuration to be loaded first, because any missing piece
 * yields an empty address.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.pagesdk.PageManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * AppBox 地址服务管理器
 */
public enum ProviderServerManager {

    INSTANCE;

    private static final String APP_COMPONENT_ID = "com.nd.social.appbox";

    private static final String APPLIST_URL = "applist_url";
    private static final String MYPAGE_URL = "mypage_url";

    public void initServiceUrl(){
        // 初始化服务地址
        AppManager.getInstance().initConfig(AppFactory.instance().getApfConfig().getContext(),
                getServiceUrlFromFactory(APPLIST_URL));
        PageManager.getInstance().iniConfig(AppFactory.instance().getApfConfig().getContext(),
                getServiceUrlFromFactory(MYPAGE_URL));
    }

    /**
     * 从AppFactory提供地址
     * @param key key
     * @return value
     */
    private static String getServiceUrlFromFactory(String key){
        // The result stays empty unless the config manager, the service bean for the component and
        // a non-empty property all exist.
        String res = "";
        IConfigManager cfgMg = AppFactory.instance().getConfigManager();
        IConfigBean bz;
        if (cfgMg != null) {
            bz = cfgMg.getServiceBean(APP_COMPONENT_ID);
            if (bz != null) {
                String url = bz.getProperty(key, "");
                if(!TextUtils.isEmpty(url)){
                    res = url;
                }
            }
        }
        return res;
    }

}
