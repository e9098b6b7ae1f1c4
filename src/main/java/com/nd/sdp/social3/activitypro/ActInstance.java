/*
 * Process-wide holder of the current page scope, created lazily with double-checked locking on a
 * volatile field; ActivityComponent.initScope writes its fields before each page opens.
 */
package com.nd.sdp.social3.activitypro;

import android.text.TextUtils;

public final class ActInstance {

    private static volatile ActInstance sInstance;

    public static ActInstance instance() {
        if (sInstance == null) {
            synchronized (ActInstance.class) {
                if (sInstance == null) {
                    sInstance = new ActInstance();
                }
            }
        }
        return sInstance;
    }

    //服务类型
    public String scopeType = "0";

    //服务id
    public String scopeId = "0";

    //团组织id
    public String orgId = "";


    public boolean isGroupActCmp(){
        return "group".equals(scopeType);
    }

    /**
     * True only for type "group" or "auto_group" with a non-empty id, e.g. ("", "group") gives
     * false.
     */
    public boolean isGroupActivity(String actId, String actType){
        boolean isGroup = TextUtils.equals(actType, "group") || TextUtils.equals(actType, "auto_group");
        return isGroup && !TextUtils.isEmpty(actId);
    }

}
