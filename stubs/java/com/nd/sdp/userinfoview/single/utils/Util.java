// Stand-in for the maker's user-info view SDK's helpers (com.nd.sdp.userinfoview.single), which no registry serves:
// it tells the app that a data source's refresh ended, through the app event "userinfo_event_refresh_finish".
package com.nd.sdp.userinfoview.single.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public final class Util {
    public static final String EVENT_REFRESH_FINISH = "userinfo_event_refresh_finish";

    private Util() {
    }

    public static void triggerRefreshFinishEvent(boolean success, String uid, String sourceType) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("result", success);
        param.put("uid", uid);
        param.put("source_type", sourceType);
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), EVENT_REFRESH_FINISH, param);
    }
}
