/*
 * Sends tab-bar badge updates through the AppFactory event bus. updateAppTabBar puts the page name
 * and a BadgetStatus built by createBadgeStatus into a MapScriptable. It then triggers the named
 * event with the application context. Nothing is sent when the page name is empty.
 */
package com.nd.sdp.spanner.proj.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 角标助手类
 */
public final class AppBadgeHelper {
    /**
     * Event name and payload keys under which the page name and badge status are sent.
     */
    private static final String EVENT_NAME = "handler_badget_change_event";
    private static final String EVENT_ARGS = "key_handler_badget_change_event_param";
    private static final String EVENT_PAGE = "key_handler_badget_change_event_param_page_name";

    /**
     * 设置角标
     * @param pageName 设置角标的pageName
     * @param isVisible 是否传递角标
     */
    public static void updateAppTabBar(String pageName, boolean isVisible){
        // Shows or hides the badge without any message text.
        updateAppTabBar(pageName, isVisible, null);
    }

    /**
     * 设置角标
     * @param pageName 设置角标的pageName
     * @param isVisible 是否传递角标
     * @param message message
     */
    public static void updateAppTabBar(String pageName, boolean isVisible, String message){
        if (!TextUtils.isEmpty(pageName)){
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put(EVENT_PAGE, pageName);
            mapScriptable.put(EVENT_ARGS, createBadgeStatus(isVisible, message));
            // The application context from AppFactory is used, so callers do not pass one.
            AppFactory.instance().getIApfEvent().triggerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(), EVENT_NAME, mapScriptable);
        }

    }

    /**
     * 创建角标类
     *
     * @param isVisible 是否显示角标
     * @return BadgetStatus
     */
    @NonNull
    public static BadgetStatus createBadgeStatus(boolean isVisible) {
        return createBadgeStatus(isVisible, null);
    }

    /**
     * 创建角标类
     *
     * @param isVisible 是否显示角标
     * @param message 角标内容，为空时使用空格
     * @return BadgetStatus
     */
    @NonNull
    public static BadgetStatus createBadgeStatus(boolean isVisible, String message) {
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible(isVisible);
        // A hidden badge gets NOT_MSG and no message. A visible badge gets HAVE_MSG and always a
        // non-empty message. For example, createBadgeStatus(true, null) sets the message to a
        // single space.
        if (!isVisible){
            badgetStatus.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
        }else {
            badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            if (!TextUtils.isEmpty(message)){
                badgetStatus.setMessage(message);
            }else {
                badgetStatus.setMessage(" ");
            }
        }
        return badgetStatus;
    }
}
