/*
 * Sends analytics records by triggering one AppFactory event, appfactory_data_analytics_event,
 * with a MapScriptable whose operate_name says what happened: a page resume or pause, a counted
 * event, or a page start or end. Every call goes through the AppFactoryTriggerEvent singleton. The
 * lifecycle calls pass the given Activity as the context; the rest use the application context
 * captured when this singleton was built. Each call catches any exception and only logs a warning,
 * so exceptions do not reach callers.
 */
package com.nd.brametra.common.sdk.cloudatlas;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 打点切片事件
 */

public class BrameTraAspectEvent {

    /**
     * Application context, kept for calls that have no Activity at hand.
     */
    private Context mContext;
    private static final String TAG = "BrameTraAspectEvent";
    private volatile static BrameTraAspectEvent mInstance = null;//单例变量
    /**
     * brametra 数据打点云图事件订阅的 event 名称
     */
    private static final String ANALYTICS_EVENT_NAME = "appfactory_data_analytics_event";
    // 事件触发订阅的 Event 参数名称 -- 执行逻辑的参数
    private static final String OPERATE_NAME_ON_EVENT = "onEvent";
    private static final String OPERATE_NAME_ON_PAGE_START = "onPageStart";
    private static final String OPERATE_NAME_ON_PAGE_END = "onPageEnd";
    private static final String OPERATE_NAME_ON_RESUME = "onResume";
    private static final String OPERATE_NAME_ON_PAUSE = "onPause";

    private BrameTraAspectEvent() {
        // AppFactory's application must be available by the first getInstance call, because the
        // context is read only here.
        mContext = AppFactory.instance().getIApfApplication().getApplicationContext();
    }

    public static BrameTraAspectEvent getInstance() {
        if (mInstance == null) {
            synchronized (BrameTraAspectEvent.class) {
                if (mInstance == null) {
                    mInstance = new BrameTraAspectEvent();
                }
            }
        }
        return mInstance;
    }

    /**
     * 打点统计页面 onResume {@code BrameTraAspectEvent}
     *
     * @param context  当前 Activity 的上下文
     */
    public void atlasOnResume(Activity context) {
        try {
            MapScriptable mapScriptable = new MapScriptable();
            // No operate_param is sent for resume, unlike the page start and end calls.
            mapScriptable.put("operate_name",OPERATE_NAME_ON_RESUME);
            AppFactoryTriggerEvent.getInstance().triggerEvent(context, ANALYTICS_EVENT_NAME, mapScriptable);
        } catch (Exception e) {
            // Only the message is logged, and it may be null.
            CloudLogger.w(TAG, e.getMessage());
        }
    }

    /**
     * 打点统计页面 onPause {@code BrameTraAspectEvent}
     *
     * @param context  当前 Activity 的上下文
     */
    public void atlasOnPause(Activity context) {
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name",OPERATE_NAME_ON_PAUSE);
            AppFactoryTriggerEvent.getInstance().triggerEvent(context, ANALYTICS_EVENT_NAME, mapScriptable);
        } catch (Exception e) {
            CloudLogger.w(TAG, e.getMessage());
        }
    }

    /**
     * 打点统计事件的发生次数
     *
     * @param paramAtlas  打点参数
     * @param paramAtlasMap  打点参数的附加值
     */
    public void atlasEvent(String paramAtlas, String paramAtlasMap) {
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name",OPERATE_NAME_ON_EVENT);
            // paramAtlas goes in as it is, even if null or empty; only the extra value is checked.
            mapScriptable.put("operate_param", paramAtlas);
            // A null or empty extra value is left out rather than sent as an empty entry.
            if (!TextUtils.isEmpty(paramAtlasMap)) {
                mapScriptable.put("operate_param_map_value", paramAtlasMap);
            }
            // Uses the stored application context, so this can be called outside any Activity.
            AppFactoryTriggerEvent.getInstance().triggerEvent(mContext, ANALYTICS_EVENT_NAME, mapScriptable);
        } catch (Exception e) {
            CloudLogger.w(TAG, e.getMessage());
        }
    }

    /**
     * 打点统计页面切换的开始时间
     *
     * @param paramAtlas  打点参数
     */
    public void atlasOnPageStart(String paramAtlas) {
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", OPERATE_NAME_ON_PAGE_START);
            mapScriptable.put("operate_param", paramAtlas);
            // Pairs with atlasOnPageEnd, which sends the same keys with a different operate_name.
            AppFactoryTriggerEvent.getInstance().triggerEvent(mContext, ANALYTICS_EVENT_NAME, mapScriptable);
        } catch (Exception e) {
            CloudLogger.w(TAG, e.getMessage());
        }
    }

    /**
     * 打点结束统计页面切换的时间 {@code BrameTraAspectEvent}
     *
     * @param paramAtlas  打点参数
     */
    public void atlasOnPageEnd(String paramAtlas) {
        try {
            MapScriptable mapScriptable = new MapScriptable();
            // Only operate_name differs from atlasOnPageStart.
            mapScriptable.put("operate_name",OPERATE_NAME_ON_PAGE_END);
            mapScriptable.put("operate_param", paramAtlas);
            AppFactoryTriggerEvent.getInstance().triggerEvent(mContext, ANALYTICS_EVENT_NAME, mapScriptable);
        } catch (Exception e) {
            CloudLogger.w(TAG, e.getMessage());
        }
    }
}
