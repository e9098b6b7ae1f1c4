/*
 * Sends analytics events for search screens through the app factory's IApfEvent. Every public
 * helper builds a string map of parameters and passes it to triggerEvent(Context, String, Map).
 * That method wraps the event name and the map into a MapScriptable and fires it under a single
 * fixed event name. The helpers pass AppContextUtils.getContext() as the context. Any exception
 * thrown while sending is caught and logged, so callers never see a failure.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BuryingPointUtils {
    //  时间格式
    public static final String TIME_PATTERN_YYYYMMDD = "yyyyMMdd";
    /**
     * Together with TIME_PATTERN_YYYYMMDD, these patterns feed convertCurrentTime for the
     * create_day and create_time values in reportSearchKey.
     */
    public static final String TIME_PATTERN_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Fixed values used in the reportSearchKey payload for source, business_type and system.
     */
    public static final String VALUE_MOBILE = "MOBILE";
    public static final String VALUE_CHANNEL = "CHANNEL";
    public static final String VALUE_ANDROID = "ANDROID";

    /**
     * Parameter keys of the map that reportSearchKey builds.
     */
    public static final String KEY_SYSTEM = "system";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_SDP_APP_ID = "sdp_app_id";
    public static final String KEY_SDP_BIZ_TYPE = "sdp_biz_type";
    public static final String KEY_SDP_ORG_ID = "sdp_org_id";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_CREATE_DAY = "create_day";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_BUSINESS_TYPE = "business_type";
    public static final String KEY_USER_ID = "user_id";

    //  搜索关键字上报事件
    public static final String EVENT_CHANNEL_SEARCH_PAGE_KEYWORD = "edu_channel_search_page_keyword";
    /**
     * Event names sent by the course-item, lecturer-item and result-switch helpers.
     */
    public static final String KEY_MLEARNING_ENTERSEARCHCOURSE = "Mlearning_enterSearchCourse";
    public static final String KEY_MLEARNING_ENTERSEARCHLECTURER = "Mlearning_enterSearchLecturer";
    public static final String KEY_MLEARNING_RESULTSWITCH = "Mlearning_resultswitch";
    /**
     * 进入搜索结果页页面
     */
    public static final String edu_Platform_searchResults_page = "edu_Platform_searchResults_page";
    /**
     * 确认搜索
     */
    public static final String edu_Platform_confirmSearch_click = "edu_Platform_confirmSearch_click";
    /**
     * 历史搜索
     */
    public static final String edu_Platform_searchHistory_click = "edu_Platform_searchHistory_click";
    /**
     * 删除历史搜索
     */
    public static final String edu_Platform_searchHistory_deleteclick = "edu_Platform_searchHistory_deleteclick";
    /**
     * 搜索结果标签切换
     */
    public static final String edu_Platform_searchResult_laber_click = "edu_Platform_searchResult_laber_click";


    /**
     * Keys of the MapScriptable payload: operate_name selects onEvent or onEventValue,
     * operate_param carries the event name, and operate_param_map carries the data map.
     */
    private static final String BURY_POINT_TYPE = "operate_name";
    private static final String BURY_POINT_NAME = "operate_param";
    private static final String BURY_POINT_DATA = "operate_param_map";
    /**
     * Outer event name used for every event fired through IApfEvent.
     */
    private static final String BURY_POINT_EVENT = "appfactory_data_analytics_event";

    private static final String BURY_PARAM_NONE = "onEvent";
    private static final String BURY_PARAM_HAVE = "onEventValue";

    /**
     * Returns silently when the context is null or the key is empty. The context is only checked
     * here; the event is fired with the application context.
     */
    public static void triggerEvent(Context context, String key, Map<String,String> data) {
        try {
            if(context == null ||
                    TextUtils.isEmpty(key)) {
                return;
            }

            // When the app factory provides no IApfEvent, nothing is sent.
            IApfEvent iApfEvent = AppFactory.instance().getIApfEvent();

            if(iApfEvent != null) {
                MapScriptable mapScriptable = new MapScriptable();

                // A null or empty map sends the onEvent form with only the event name; otherwise
                // the onEventValue form also carries the map.
                if(data == null || data.isEmpty()) {
                    mapScriptable.put(BURY_POINT_TYPE,BURY_PARAM_NONE);
                    mapScriptable.put(BURY_POINT_NAME,key);
                }else {
                    mapScriptable.put(BURY_POINT_TYPE,BURY_PARAM_HAVE);
                    mapScriptable.put(BURY_POINT_NAME,key);

                    if(data != null) {
                        mapScriptable.put(BURY_POINT_DATA,data);
                    }
                }

                // Fires with AppContextUtils.getContext() rather than the caller's context.
                iApfEvent.triggerEvent(AppContextUtils.getContext(),BURY_POINT_EVENT,mapScriptable);
            }
        }catch (Exception e) {
            e.printStackTrace();

            Ln.e(e);
        }
    }

    public static void triggerEvent(Context context, String key) {
        // Null data always yields the onEvent form, with no parameters.
        triggerEvent(context,key,null);
    }

    public static void triggerEvent(Context context, String key, String dataKey, String dataValue) {
        // The one-entry map is never empty, so this overload always sends the onEventValue form.
        Map<String,String> data = new HashMap<>();
        data.put(dataKey,dataValue);

        triggerEvent(context,key,data);
    }

    /**
     * <p>
     * 进入搜索结果页
     * </p>
     */
    public static void eventXSearchEnter() {
        triggerEvent(AppContextUtils.getContext(), edu_Platform_searchResults_page);
    }

    /**
     * <p>
     * 【搜索】根据搜索结果的不同状态，分别埋点
     * </p>
     */
    public static void eventXSearchStatus(String searchKeyword, boolean isSearchSuccess) {
        Map<String, String> data = new HashMap<>();
        data.put("search_keyword", searchKeyword);
        // The boolean is sent as the string "success" or "fail".
        data.put("search_status", isSearchSuccess ? "success" : "fail");
        triggerEvent(AppContextUtils.getContext(), edu_Platform_confirmSearch_click, data);
    }

    /**
     * <p>
     * 【搜索】查看历史搜索
     * </p>
     */
    public static void eventXSearchClickSearchHistory() {
        triggerEvent(AppContextUtils.getContext(), edu_Platform_searchHistory_click);
    }

    /**
     * <p>
     * 【搜索】清除历史搜索
     * </p>
     */
    public static void eventXSearchClearSearchHistory() {
        triggerEvent(AppContextUtils.getContext(), edu_Platform_searchHistory_deleteclick);
    }

    /**
     * <p>
     * 【搜索】切换搜索结果分类
     * </p>
     */
    public static void eventXSearchSwitchTab(String category) {
        Map<String, String> data = new HashMap<>();
        data.put("category_name", category);
        triggerEvent(AppContextUtils.getContext(), edu_Platform_searchResult_laber_click, data);
    }

    /**
     * <p>
     * 【搜索】搜索与返回结果
     * </p>
     */
    public static void eventXSearchAndResult(String keyword, int count) {
        Map<String, String> data = new HashMap<>();
        data.put(KEY_KEYWORD, keyword);     // 搜索关键字
        // The count is sent as a decimal string, e.g. 12 becomes "12".
        data.put("count", String.valueOf(count));   // 返回的结果数
        triggerEvent(AppContextUtils.getContext(), "edu_mobileLearningPlatform_learning_searchResult_click", data);
    }

    /**
     * <p>
     * 【课程】进入课程搜索结果（搜索页面搜索到的课程）
     * </p>
     */
    public static void eventXSearchEnterSearchCourseItem(String keyword, String courseId, String courseName) {
        Map<String, String> data = new HashMap<>();
        data.put(KEY_KEYWORD, keyword);     // 搜索关键字
        data.put("course_id", courseId);     // 课程ID
        // Removes the highlight tags, so "<mark>Java</mark> basics" is sent as "Java basics"; a
        // null name is sent as "".
        data.put("title", courseName != null ? courseName.replaceAll("<mark>", "").replaceAll("</mark>", "") : "");   // 课程名称，替换特定字符 "<mark>" "</mark>"
        triggerEvent(AppContextUtils.getContext(), KEY_MLEARNING_ENTERSEARCHCOURSE, data);
    }

    /**
     * <p>
     * 【讲师】进入讲师搜索结果
     * </p>
     */
    public static void eventXSearchEnterSearchLecturerItem(String keyword, String Lecturer_id, String LecturerName) {
        Map<String, String> data = new HashMap<>();
        data.put(KEY_KEYWORD, keyword);     // 搜索关键字
        data.put("Lecturer_id", Lecturer_id);    // 导师ID
        // The same tag removal and null-to-empty rule as the course title.
        data.put("name", LecturerName != null ? LecturerName.replaceAll("<mark>", "").replaceAll("</mark>", "") : "");  // 导师姓名，替换特定字符 "<mark>" "</mark>"
        triggerEvent(AppContextUtils.getContext(), KEY_MLEARNING_ENTERSEARCHLECTURER, data);
    }

    /**
     * <p>
     * 【搜索】进入搜索结果
     * </p>
     */
    public static void eventXSearchEnterSearchItem(String keyword, String id, String title) {
        Map<String, String> data = new HashMap<>();
        data.put(KEY_KEYWORD, keyword);     // 搜索关键字
        data.put("id", id);     // 需要搜索的项目ID
        // The same tag removal and null-to-empty rule, applied to a generic result title.
        data.put("title", title != null ? title.replaceAll("<mark>", "").replaceAll("</mark>", "") : "");  // 需要搜索项目的名称，替换掉特定字符串("<mark>"，"</mark>")
        triggerEvent(AppContextUtils.getContext(), "edu_mobileLearningPlatform_learning_enterSearchResult_click", data);
    }

    /**
     * <p>
     * 【搜索】进入类型切换事件
     * </p>
     */
    public static void eventXSearchEnterResultswitch(String keyword, String tabName) {
        Map<String, String> data = new HashMap<>();
        data.put(KEY_KEYWORD, keyword);     // 搜索关键字
        data.put("tab_name", tabName);    // 搜索的结果类型
        triggerEvent(AppContextUtils.getContext(), KEY_MLEARNING_RESULTSWITCH, data);
    }

    /**
     * <p>
     * 记录搜索的关键字
     * </p>
     */
    public static void reportSearchKey(String keyword) {
        Map<String, String> data = new HashMap<>();
        data.put(KEY_SYSTEM, VALUE_ANDROID);     // 设备类型
        data.put(KEY_SOURCE, VALUE_MOBILE);     // 来源
        // The app id comes from the app factory environment, with "" when it is unset.
        data.put(KEY_SDP_APP_ID, AppFactory.instance().getEnvironment("appid", ""));     // 移动端appId
        // The business type, organization and device id fields are always sent as empty strings.
        data.put(KEY_SDP_BIZ_TYPE, "");     // 业务类型
        data.put(KEY_SDP_ORG_ID, "");     // 组织ID
        data.put(KEY_KEYWORD, keyword);     // 搜索关键字
        data.put(KEY_CREATE_DAY, convertCurrentTime(TIME_PATTERN_YYYYMMDD));  // 创建天
        data.put(KEY_CREATE_TIME, convertCurrentTime(TIME_PATTERN_YYYYMMDDHHMMSS));  // 创建时间
        data.put(KEY_DEVICE_ID, "");     // 设备ID
        data.put(KEY_BUSINESS_TYPE, VALUE_CHANNEL);     // 业务类型
        // The current user id is converted to a string with String.valueOf.
        data.put(KEY_USER_ID, String.valueOf(UCManager.getInstance().getCurrentUserId()));     // 用户ID
        triggerEvent(AppContextUtils.getContext(), EVENT_CHANNEL_SEARCH_PAGE_KEYWORD, data);

    }

    /**
     * <p>
     * 当前时间格式转换
     * </p>
     */
    private static String convertCurrentTime(String format) {
        // A new formatter is built on each call and formats the current time in the default locale
        // and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }
}
