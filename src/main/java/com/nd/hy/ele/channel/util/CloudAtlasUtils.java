/*
 * Reports user actions on the channel pages to the app factory's data analytics event: tab
 * switches, banner, icon and course clicks, list filters, tag subscriptions and page stay time.
 * Each public method fills a string map with fixed keys and passes it to buryingPoint.
 * buryingPoint wraps the map in a MapScriptable, with the event name under operate_param and the
 * onEvent or onEventValue marker under operate_name. Some reporters also stamp op_time with the
 * current epoch milliseconds; the filter and tag reporters do not.
 * courseFilterStatusAndSortAndPrice turns a filter item's TAG into a numeric code and a localized
 * label, then routes it to one of the three filter reporters.
 */
package com.nd.hy.ele.channel.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.ele.channel.view.zrefactor.pop.AllFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.AllPriceFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.ComplexFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.DoingFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.EndFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.FreeFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.HotFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.NewestFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.PaidFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.WaitingFilterItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

public class CloudAtlasUtils {
    /**
     * Log tag for the warnings buryingPoint writes.
     */
    private static final String TAG = "CloudAtlasUtils";

    /**
     * 云图参数
     */
    public static final String EVENT_APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    public static final String EVENT_ON_EVENT = "onEvent";
    public static final String EVENT_ON_EVENT_VALUE = "onEventValue";
    /**
     * 参数
     */

    public static final String KEY_OPERATE_NAME = "operate_name";
    public static final String KEY_OPERATE_PARAM = "operate_param";
    public static final String KEY_OPERATE_PARAM_MAP = "operate_param_map";
    /**
     * Sent only when no map is given and the value is non-empty.
     */
    public static final String KEY_OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    /**
     * 设置工具施放参数值
     */
    public static final String KEY_OP_TIME = "op_time";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_CHANNEL_TITLE = "channel_title";

    public static final String KEY_RESOURCES_ID = "resourcesId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";

    public static final String EVENT_CHANNEL_HOMEPAGE_ENTERING_LOAD = "edu_mobilechannel_homepage_entering_load";
    public static final String EVENT_TOC_MOBILE_QUALITYLIST_ENTER = "toc_mobile_qualityList_enter";
    public static final String EVENT_CHANNEL_HOMEPAGE_NEWVIEWBANNERRESOURCE_CLICKANDLOAD = "edu_mobilechannel_homepage_newviewbannerresource_clickandload";
    public static final String MLEARNING_STUDYTOPICS_SEE = "Mlearning_studyTopics_see";
    public static final String EVENT_CHANNEL_HOMEPAGE_NEWVIEWICONRESOURCE_CLICKANDLOAD = "edu_mobilechannel_homepage_newviewiconresource_clickandload";

    public static final String KEY_RESOURCE_ID = "resourceId";
    public static final String KEY_FROM_PLATE_NAME = "fromPlateName";
    public static final String KEY_FROM_CHANNEL_NAME = "fromchannelName";
    public static final String KEY_FROM_CHANNEL_ID = "fromchannelId";

    public static final String EVENT_CHANNEL_HOMEPAGE_VIEWRECOMMENDRESOURCE_CLICKANDLOAD = "edu_mobilechannel_homepage_viewrecommendresource_clickandload";
    public static final String EVENT_CHANNEL_RESOURCELIST_VIEWRESOURCE_CLICKANDLOAD = "edu_mobilechannel_resourcelist_viewresource_clickandload";
    public static final String EVENT_TOC_MOBILE_SPECIALLIST_DURATION = "toc_mobile_specialList_duration";
    public static final String KEY_STATUS_ID = "statusId";
    public static final String EVENT_CHANNEL_RESOURCELIST_CHANGESTATE_CLICK = "edu_mobilechannel_resourcelist_changestate_click";
    public static final String EVENT_CHANNEL_RESOURCELIST_SORTCHANGE_CLICK = "edu_mobilechannel_resourcelist_sortchange_click";
    public static final String KEY_IS_FREE = "is_free";
    public static final String EVENT_CHANNEL_RESOURCELIST_CHANGEPRICE_CLICK = "edu_mobilechannel_resourcelist_changeprice_click";
    public static final String KEY_TIME_STATUS = "time_status";
    public static final String KEY_SORT_TYPE = "sort_type";
    public static final String EVENT_CHANNEL_RESOURCELIST_CHANGETAG_CLICK = "edu_mobilechannel_resourcelist_changetag_click";
    public static final String KEY_OBJECT_IDS = "object_ids";
    public static final String EVENT_CHANNEL_TAGFILTERPOPUP_SUBSCRIB_CLICK = "edu_mobilechannel_tagfilterpopup_subscribe_click";
    public static final String EVENT_CHANNEL_TAGFILTERPOPUP_CANCELSUBSCRIBE_CLICK = "edu_mobilechannel_tagfilterpopup_cancelsubscribe_click";
    public static final String EVENT_CHANNEL_TAGFILTERPOPUP_RESET_CLICK = "edu_mobilechannel_tagfilterpopup_reset_click";
    public static final String KEY_CHANNEL_NAME = "channel_name";
    public static final String KEY_CHANNEL_CODE = "channel_code";
    public static final String KEY_PARENT_CHANNEL_CODE = "parentchannel_code";
    public static final String EVENT_CHANNEL_ARTICLECHANNEL_PAGE = "edu_Platform_articlechannel_page";
    /**
     * Stay time is sent twice: staytime as raw milliseconds and staytimeValue as minutes:seconds
     * from millisToMinSec.
     */
    public static final String KEY_STAY_TIME = "staytime";
    public static final String KEY_STAY_TIME_VALUE = "staytimeValue";

    /**
     * 动态参数
     */
    private static void buryingPoint(Context context, String event, String value, Map<String, String> paramsMap) {
        // A null context or empty event name logs a warning and sends nothing. Callers pass the
        // application context from AppContextUtils.
        if (context == null || TextUtils.isEmpty(event)) {
            LogHandler.w(TAG, "buryingPoint, context is null or event is empty");
            return;
        }

        // The whole send is wrapped in catch Throwable, so any failure is printed and logged
        // instead of reaching the caller. That includes a null pointer when the app factory
        // returns no event handler.
        try {
            MapScriptable generalData = new MapScriptable();
            generalData.put(KEY_OPERATE_PARAM, event);
            // Any non-null map, even an empty one, selects onEventValue;
            // BuryPointUtils.triggerCollect instead treats an empty map as none.
            if (paramsMap != null) {
                generalData.put(KEY_OPERATE_NAME, EVENT_ON_EVENT_VALUE);
                generalData.put(KEY_OPERATE_PARAM_MAP, paramsMap);
            } else {
                generalData.put(KEY_OPERATE_NAME, EVENT_ON_EVENT);
                // The single value is attached only in the no-map branch, and only when it is
                // non-empty.
                if (!TextUtils.isEmpty(value)) {
                    generalData.put(KEY_OPERATE_PARAM_MAP_VALUE, value);
                }
            }
            AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_APPFACTORY_DATA_ANALYTICS_EVENT, generalData);
        } catch (Throwable e) {
            e.printStackTrace();
            LogHandler.w(TAG, "buryingPoint, 埋点出错，" + e);
        }
    }

    /**
     * 1.tab切换
     */
    public static void tabSwitch(String channelId, String channelTitle) {

        // Homepage tab entry: op_time plus the tab's channel id and title. HashMap accepts null
        // arguments as null values.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OP_TIME, getTime());
        paramsMap.put(KEY_CHANNEL_ID, channelId);
        paramsMap.put(KEY_CHANNEL_TITLE, channelTitle);
        buryingPoint(getContext(), EVENT_CHANNEL_HOMEPAGE_ENTERING_LOAD, null, paramsMap);
    }

    /**
     * 2.tab切换(神策)
     */
    public static void tabSwitchSensors(String channelCode, String channelTitle) {

        // Article channel page variant keyed by channel code and name. It has no op_time, and the
        // parent channel code is always sent as an empty string.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_PARENT_CHANNEL_CODE, "");
        paramsMap.put(KEY_CHANNEL_CODE, channelCode);
        paramsMap.put(KEY_CHANNEL_NAME, channelTitle);
        buryingPoint(getContext(), EVENT_CHANNEL_ARTICLECHANNEL_PAGE, null, paramsMap);
    }

    /**
     * 3.首页大banner点击
     */
    public static void bannerClick(String resourcesId, String type, String name) {
        // bannerClick, bannerClickSmall and clickIcon send identical payloads (op_time,
        // resourcesId, type, name) and differ only in the event name.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OP_TIME, getTime());
        paramsMap.put(KEY_RESOURCES_ID, resourcesId);
        paramsMap.put(KEY_TYPE, type);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), EVENT_CHANNEL_HOMEPAGE_NEWVIEWBANNERRESOURCE_CLICKANDLOAD, null, paramsMap);
    }


    /**
     * 4.首页小banner点击
     */
    public static void bannerClickSmall(String resourcesId, String type, String name) {
        // Same payload as bannerClick, reported under the study topics event name.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OP_TIME, getTime());
        paramsMap.put(KEY_RESOURCES_ID, resourcesId);
        paramsMap.put(KEY_TYPE, type);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), MLEARNING_STUDYTOPICS_SEE, null, paramsMap);
    }

    /**
     * 5.点击图标
     */
    public static void clickIcon(String resourcesId, String type, String name) {
        // Icon taps use the homepage icon-resource event.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OP_TIME, getTime());
        paramsMap.put(KEY_RESOURCES_ID, resourcesId);
        paramsMap.put(KEY_TYPE, type);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), EVENT_CHANNEL_HOMEPAGE_NEWVIEWICONRESOURCE_CLICKANDLOAD, null, paramsMap);
    }

    /**
     * 6.点击推荐课程
     */
    public static void clickRecommend(String resourceId, String name, String fromPlateName, String fromchannelName, String fromchannelId) {
        // Recommended course click. The key here is resourceId, not resourcesId as in the banner
        // methods, plus the plate and source channel the item came from.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OP_TIME, getTime());
        paramsMap.put(KEY_RESOURCE_ID, resourceId);
        paramsMap.put(KEY_NAME, name);
        paramsMap.put(KEY_FROM_PLATE_NAME, fromPlateName);
        paramsMap.put(KEY_FROM_CHANNEL_NAME, fromchannelName);
        paramsMap.put(KEY_FROM_CHANNEL_ID, fromchannelId);
        buryingPoint(getContext(), EVENT_CHANNEL_HOMEPAGE_VIEWRECOMMENDRESOURCE_CLICKANDLOAD, null, paramsMap);
    }

    /**
     * 7. 点击课程列表
     */
    public static void clickResourceList(String resourceId, String name, String fromchannelName, String fromchannelId) {
        // Same as clickRecommend without fromPlateName, reported under the resource list event.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OP_TIME, getTime());
        paramsMap.put(KEY_RESOURCE_ID, resourceId);
        paramsMap.put(KEY_NAME, name);
        paramsMap.put(KEY_FROM_CHANNEL_NAME, fromchannelName);
        paramsMap.put(KEY_FROM_CHANNEL_ID, fromchannelId);
        buryingPoint(getContext(), EVENT_CHANNEL_RESOURCELIST_VIEWRESOURCE_CLICKANDLOAD, null, paramsMap);
    }

    /**
     * 8. 课程更多
     * channel_title 专享
     */
    public static void clickCourseMore(String channelTitle) {
        // Only op_time and the channel title are sent, under the quality list entry event.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OP_TIME, getTime());
        paramsMap.put(KEY_CHANNEL_TITLE, channelTitle);
        buryingPoint(getContext(), EVENT_TOC_MOBILE_QUALITYLIST_ENTER, null, paramsMap);
    }

    /**
     * 9. 课程页二级页面停留时长
     */
    public static void courseToSecondPageDuration(long duration, String channelTitle) {
        // Example: duration 125000 sends staytime "125000" and staytimeValue "2:05".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OP_TIME, getTime());
        paramsMap.put(KEY_STAY_TIME, String.valueOf(duration));
        paramsMap.put(KEY_STAY_TIME_VALUE, millisToMinSec(duration));
        paramsMap.put(KEY_CHANNEL_TITLE, channelTitle);
        buryingPoint(getContext(), EVENT_TOC_MOBILE_SPECIALLIST_DURATION, null, paramsMap);
    }

    /**
     * 11. 课程页Filter  时间、排序、价格
     */
    public static void courseFilterStatusAndSortAndPrice(String tag) {
        // Maps a filter item TAG to a code. Time status: All 0, Waiting 1, Doing 2, End 3. Sort:
        // Complex 3, Newest 1, Hot 2. Price: All 0, Paid 1, Free 2. The label comes from a new
        // item's getLable with the app context, and the type argument is the key name itself. For
        // example, FreeFilterItem.TAG sends statusId "2", type "is_free" and the Free label under
        // the change-price event. A tag matching none of these reports nothing.
        if (TextUtils.equals(tag, AllFilterItem.TAG)) {
            String name = new AllFilterItem().getLable(AppContextUtils.getContext());
            courseFilterStatus(String.valueOf(0), KEY_TIME_STATUS, name);
        } else if (TextUtils.equals(tag, WaitingFilterItem.TAG)) {
            String name = new WaitingFilterItem().getLable(AppContextUtils.getContext());
            courseFilterStatus(String.valueOf(1), KEY_TIME_STATUS, name);
        } else if (TextUtils.equals(tag, DoingFilterItem.TAG)) {
            String name = new DoingFilterItem().getLable(AppContextUtils.getContext());
            courseFilterStatus(String.valueOf(2), KEY_TIME_STATUS, name);
        } else if (TextUtils.equals(tag, EndFilterItem.TAG)) {
            String name = new EndFilterItem().getLable(AppContextUtils.getContext());
            courseFilterStatus(String.valueOf(3), KEY_TIME_STATUS, name);
        } else if (TextUtils.equals(tag, ComplexFilterItem.TAG)) {
            String name = new ComplexFilterItem().getLable(AppContextUtils.getContext());
            courseFilterSort(String.valueOf(3), KEY_SORT_TYPE, name);
        } else if (TextUtils.equals(tag, NewestFilterItem.TAG)) {
            String name = new NewestFilterItem().getLable(AppContextUtils.getContext());
            courseFilterSort(String.valueOf(1), KEY_SORT_TYPE, name);
        } else if (TextUtils.equals(tag, HotFilterItem.TAG)) {
            String name = new HotFilterItem().getLable(AppContextUtils.getContext());
            courseFilterSort(String.valueOf(2), KEY_SORT_TYPE, name);
        } else if (TextUtils.equals(tag, AllPriceFilterItem.TAG)) {
            String name = new AllPriceFilterItem().getLable(AppContextUtils.getContext());
            courseFilterPrice(String.valueOf(0), KEY_IS_FREE, name);
        } else if (TextUtils.equals(tag, PaidFilterItem.TAG)) {
            String name = new PaidFilterItem().getLable(AppContextUtils.getContext());
            courseFilterPrice(String.valueOf(1), KEY_IS_FREE, name);
        } else if (TextUtils.equals(tag, FreeFilterItem.TAG)) {
            String name = new FreeFilterItem().getLable(AppContextUtils.getContext());
            courseFilterPrice(String.valueOf(2), KEY_IS_FREE, name);
        }
    }

    /**
     * 12. 课程列表状态过滤
     */
    public static void courseFilterStatus(String statusId, String type, String name) {
        // The three filter reporters share the keys statusId, type and name and differ only in
        // event name; none of them adds op_time.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_STATUS_ID, statusId);
        paramsMap.put(KEY_TYPE, type);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), EVENT_CHANNEL_RESOURCELIST_CHANGESTATE_CLICK, null, paramsMap);
    }

    /**
     * 13. 课程列表 排序
     */
    public static void courseFilterSort(String statusId, String type, String name) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_STATUS_ID, statusId);
        paramsMap.put(KEY_TYPE, type);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), EVENT_CHANNEL_RESOURCELIST_SORTCHANGE_CLICK, null, paramsMap);
    }

    /**
     * 14. 课程列表 价格
     */
    public static void courseFilterPrice(String statusId, String type, String name) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_STATUS_ID, statusId);
        paramsMap.put(KEY_TYPE, type);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), EVENT_CHANNEL_RESOURCELIST_CHANGEPRICE_CLICK, null, paramsMap);
    }

    /**
     * 15.课程标签过滤(包含那个标签)
     */
    public static void courseFilterTag(String objectIds, String name) {
        // Tag filter change: the selected object ids and name are sent as given, with no op_time.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OBJECT_IDS, objectIds);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), EVENT_CHANNEL_RESOURCELIST_CHANGETAG_CLICK, null, paramsMap);
    }

    /**
     * 16.课程标签过滤页面订阅
     */
    public static void subscribeFilterTag(String objectIds, String name) {
        // Same payload as courseFilterTag, under the subscribe event.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OBJECT_IDS, objectIds);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), EVENT_CHANNEL_TAGFILTERPOPUP_SUBSCRIB_CLICK, null, paramsMap);
    }

    /**
     * 17.取消订阅课程标签过滤页面
     */
    public static void cancelSubscribeFilterTag(String objectIds, String name) {
        // Same payload as courseFilterTag, under the cancel-subscribe event.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(KEY_OBJECT_IDS, objectIds);
        paramsMap.put(KEY_NAME, name);
        buryingPoint(getContext(), EVENT_CHANNEL_TAGFILTERPOPUP_CANCELSUBSCRIBE_CLICK, null, paramsMap);
    }

    /**
     * 18.重置标签
     */
    public static void resetFilterTag() {
        // No map and no value, so buryingPoint sends the bare onEvent form with only the event
        // name.
        buryingPoint(getContext(), EVENT_CHANNEL_TAGFILTERPOPUP_RESET_CLICK, null, null);
    }

    /**
     * Application context from AppContextUtils; buryingPoint drops the event if this is null.
     */
    private static Context getContext() {
        return AppContextUtils.getContext();
    }

    /**
     * Wall-clock time in epoch milliseconds as a decimal string, read when each reporter builds
     * its map.
     */
    private static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String millisToMinSec(long millis) {
        // Minutes are whole minutes and are not capped at 60; seconds are the remainder,
        // zero-padded to two digits. Example: 3725000 ms gives 62 and 5, so "62:05".
        final long minute = millis / (60 * 1000);
        final long second = (millis / 1000) % 60;
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(minute);
        stringBuilder.append(":");
        if (second < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(second);
        return stringBuilder.toString();
    }
}
