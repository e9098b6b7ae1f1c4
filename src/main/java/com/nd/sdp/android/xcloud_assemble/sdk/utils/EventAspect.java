/*
 * Sends analytics events by triggering an app factory event. statisticsEvent wraps an event name
 * and an optional extra map into a MapScriptable, and eventAspectWithIdentity first adds the
 * current user's identity code. The private helpers read the login identity and a key from a
 * component config bean.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Identity;
import com.nd.sdp.android.xcloud_assemble.sdk.service.XServiceFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用CMP埋点
 */

public class EventAspect {

    public static void statisticsEvent(Context context, String eventParam) {
        statisticsEvent(context, eventParam, null);
    }

    /**
     * Adds operate_param_map only when paramMap is non-null. Any exception, including one from a
     * null context, is logged as a warning and never reaches the caller.
     */
    public static void statisticsEvent(Context context, String eventParam, @Nullable Map paramMap) {
        try {
            MapScriptable mapParams = new MapScriptable();
            mapParams.put("operate_name", "onEventValue");
            mapParams.put("operate_param", eventParam);
            if(paramMap != null) {
                mapParams.put("operate_param_map", paramMap);
            }
            AppFactory.instance()
                    .triggerEvent(context.getApplicationContext(), "appfactory_data_analytics_event", mapParams);
        } catch (Exception e) {
            Logger.w("EventAspect", e.getMessage());
        }
    }

    /**
     * 带固定角色参数的统计事件
     */
    public static void eventAspectWithIdentity(Context context, String eventParam) {
        Map<String, Object> map = new HashMap<>(1);
        Identity identity = XServiceFactory.get().getIdentityService().getCurrentUserIdentity();
        // A missing identity is sent as an empty string, so the key is always present.
        map.put("identity", identity  == null ? "" : identity.getIdentityCode());
        statisticsEvent(context, eventParam, map);
    }

    /**
     * Returns GUEST when no one is logged in, and an empty string when a logged-in user has no
     * identity.
     */
    private static String getIdentityCode(){
        String identityCode = "";
        if(XstUcManager.isLogin()){
            Identity identity = XServiceFactory.get().getIdentityService().getCurrentUserIdentity();
            if(identity != null){
                identityCode = identity.getIdentityCode();
            }
        }else{
            identityCode = "GUEST";
        }
        return identityCode;
    }

    /**
     * Gives an empty string when the component bean is absent or has no android.sa.key.
     */
    private static String getSaApplicationId() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.xst.mob-stat-sa");
        String saKey = "";
        if (configBean != null) {
            saKey = configBean.getProperty("android.sa.key", "");
        }
        return saKey;
    }
}
