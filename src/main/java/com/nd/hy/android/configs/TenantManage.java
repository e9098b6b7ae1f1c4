package com.nd.hy.android.configs;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The tenant (e-learning app key) that the app works for: another component may switch it to another tenant's app
 * key, and it goes back to the app's own at logout or when asked to recover. Each change is told to the other
 * components through the event {@link Events#ELE_APPKEY_UPDATE_EVENT}.
 */
public class TenantManage {
    private static final TenantManage INSTANCE = new TenantManage();

    /** The app's own app key while another tenant's is in use, else null. */
    private String mOriginAppKey;

    public static TenantManage instance() {
        return INSTANCE;
    }

    public synchronized void switchTenant(String appKey) {
        if (mOriginAppKey == null) {
            mOriginAppKey = ElearningConfigs.getAppKey();
        }
        ElearningConfigs.setAppKey(appKey);
        notifyAppKey();
    }

    public synchronized void restoreOriginTenant() {
        if (mOriginAppKey == null) {
            return;
        }
        ElearningConfigs.setAppKey(mOriginAppKey);
        mOriginAppKey = null;
        notifyAppKey();
    }

    public synchronized boolean isOriginTenant() {
        return mOriginAppKey == null;
    }

    private void notifyAppKey() {
        MapScriptable param = new MapScriptable();
        param.put(ConfigsComponent.APP_KEY, ElearningConfigs.getAppKey());
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), Events.ELE_APPKEY_UPDATE_EVENT, param);
    }
}
