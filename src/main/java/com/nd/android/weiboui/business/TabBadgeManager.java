package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.weibo.WeiboComponent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Badge state is held in static fields shared by the whole process. Every mutator except
 * setWeiboMessageCount republishes the tab badge.
 */
public class TabBadgeManager {

    private static final String TAG = TabBadgeManager.class.getSimpleName();

    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    public static final String WEIBO_TAB_BADGE_CHANGE = "weibo_tab_badge_change";

    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";

    private static int WEIBO_DYNAMEIC_STATE_COUNT = 0;//动态
    public static int WEIBO_NEWS_COUNT = 0;//新头条
    private static boolean mIsEntranceShowBadge = false;//我的入口
    private static int WEIBO_MESSAGE_COUNT = 0;//私信


    public static void refreshTabBadgetState(Context context) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        BadgetStatus badgetstate = new BadgetStatus();
        if (isInWeiboTabShowBadge()) {
            // A visible badge is sent with a single-space message and the HAVE_MSG type. Otherwise
            // it is only hidden.
            badgetstate.setMessage(" ");
            badgetstate.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            badgetstate.setIsVisible(true);

        } else {
            badgetstate.setIsVisible(false);
        }
        param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetstate);
        param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "weiboSquareList");
        AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT, param);

    }

    /**
     * 微博动态状态
     */
    public static void disMissWeiboDynamicState() {
        // When follow groups are disabled, the dynamic count is left as is and no refresh is sent.
        if (WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {
            WEIBO_DYNAMEIC_STATE_COUNT = 0;
            refreshTabBadgetState(AppFactory.instance().getIApfApplication().getApplicationContext());
        }
    }

    public static void updateDynameicStateChange() {
        WEIBO_DYNAMEIC_STATE_COUNT += 1;
        refreshTabBadgetState(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    /**
     * 微头条状态变化
     */
    public static void updateNewsStatusChange(MapScriptable param) throws JSONException {
        if (param == null) {
            return;
        }
        String newsData = "";

        try {
            newsData = (String) param.get("news");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A value that is not a JSON array makes this throw the declared JSONException, leaving
        // the count unchanged. Counts add up across calls: 2 and then 3 items give 5.
        JSONArray jsonArray = new JSONArray(newsData);
        int count = jsonArray.length();
        WEIBO_NEWS_COUNT += count;
        refreshTabBadgetState(AppFactory.instance().getIApfApplication().getApplicationContext());


    }

    /**
     * 我的入口变化
     */
    public static void upadateEntranceViewStatusChange(MapScriptable param) {
        if (param == null) {
            return;
        }
        int newsCount = 0;
        try {
            Object obj = param.get("unread_message");
            // A missing key or an unsupported type leaves newsCount at 0, which clears the
            // entrance badge. Only a positive count sets it.
            if (obj instanceof String) {
                String str = (String) obj;
                newsCount = StringUtils.stringToInt(str);
            } else if (obj instanceof Integer) {
                newsCount = (Integer) obj;
            } else {
                Logger.e(TAG, "only support String and Integer!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newsCount > 0) {
            mIsEntranceShowBadge = true;
        } else {
            mIsEntranceShowBadge = false;
        }
        refreshTabBadgetState(AppFactory.instance().getIApfApplication().getApplicationContext());

    }

    public static boolean isInWeiboTabShowBadge() {

        // News items raise the badge only when the square view is shown and news is configured.
        // Any other positive source is enough by itself.
        boolean inWeiboTab = ( WEIBO_DYNAMEIC_STATE_COUNT > 0 ||
                (WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW && WeiboComponent.CONFIGNEWS && WEIBO_NEWS_COUNT > 0 ) ||
                mIsEntranceShowBadge || WEIBO_MESSAGE_COUNT > 0);
        return inWeiboTab;
    }

    public static void reset() {
        WEIBO_DYNAMEIC_STATE_COUNT = 0;
        WEIBO_MESSAGE_COUNT = 0;
        WEIBO_NEWS_COUNT = 0;
        mIsEntranceShowBadge = false;
        refreshTabBadgetState(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    /**
     * This does not refresh the badge. Callers must call refreshTabBadgetState themselves for the
     * new count to show.
     */
    public static void setWeiboMessageCount(int weiboMessageCount){
        WEIBO_MESSAGE_COUNT = weiboMessageCount;
    }
}
