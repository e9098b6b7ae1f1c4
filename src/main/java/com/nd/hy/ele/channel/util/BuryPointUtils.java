/*
 * Sends analytics through the app factory's IApfEvent. triggerCollect reports a named operation,
 * and triggerExplore reports entering or leaving a page. Page reports come from an ExploreReport,
 * built by exploreCollect or supplied by an IExploreCollect implementer. An ExploreReport fixes
 * the page name and turns extra params into a JSON string when it is created. Each send builds a
 * MapScriptable and is skipped when the name is empty or no IApfEvent is available.
 */
package com.nd.hy.ele.channel.util;

import android.text.TextUtils;

import com.nd.sdp.android.safetycompliance.sdk.util.JsonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

/**
 * Description: 埋点数据收集(1.曝光埋点 2.事件埋点)<br>
 * <p/>
 */
@SuppressWarnings({"unused"})
public class BuryPointUtils {

    /*
     * 埋点的两种类型状态
     */
    private static final String BURY_PARAM_NONE = "onEvent";
    private static final String BURY_PARAM_HAVE = "onEventValue";

    /*
     * 页面监控的数据字段类型
     */
    private static final String PAGE_WATCH_NAME = "pagename";
    private static final String PAGE_WATCH_DATA = "params";
    /*
     * 页面监控的事件类型
     */
    private static final String PAGE_ENTER_EVENT = "xst_start_log_page_event";
    // pagename and params are the payload keys of page events; isQuit chooses between these two
    // event names.
    private static final String PAGE_LEAVE_EVENT = "xst_end_log_page_event";

    /*
     * 事件埋点的数据字段类型
     */
    private static final String BURY_POINT_TYPE = "operate_name";
    private static final String BURY_POINT_NAME = "operate_param";
    private static final String BURY_POINT_DATA = "operate_param_map";
    /*
     * 各种事件埋点的事件类型
     */
    private static final String BURY_POINT_EVENT = "appfactory_data_analytics_event";

    /**
     * Triggered collect.
     *
     * @param eventName the event name.
     */
    public static void triggerCollect(String eventName) {
        // A null map sends the plain onEvent form carrying only the event name.
        triggerCollect(eventName, null);
    }

    /**
     * Triggered collect.
     *
     * @param eventName the event name.
     * @param eventData the event data.
     */
    public static void triggerCollect(String eventName, Map<String, ? extends Object> eventData) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // When the app factory has no event handler, the event is dropped without error.
        IApfEvent iApfEvent = AppFactory.instance().getIApfEvent();

        if (iApfEvent != null) {

            MapScriptable generalData = new MapScriptable();

            // An empty map is treated like null. Example: name "share" with {"id":"7"} sends
            // operate_name=onEventValue, operate_param=share and operate_param_map holding the
            // map. With {}, only the first two are sent, with onEvent.
            if (eventData == null || eventData.isEmpty()) {
                generalData.put(BURY_POINT_TYPE, BURY_PARAM_NONE);
                generalData.put(BURY_POINT_NAME, eventName);
            } else {
                generalData.put(BURY_POINT_TYPE, BURY_PARAM_HAVE);
                generalData.put(BURY_POINT_NAME, eventName);
                if (eventData != null) {
                    generalData.put(BURY_POINT_DATA, eventData);
                }
            }
            iApfEvent.triggerEvent(AppContextUtils.getContext(), BURY_POINT_EVENT, generalData);
        }
    }

    /**
     * 浏览事件采集
     *
     * @param object 实现接口的对象
     * @param isQuit true:上报离开事件  false:上报查看事件
     */
    public static void triggerExplore(Object object, boolean isQuit) {
        // isInstance is false for null and for objects not implementing IExploreCollect, so both
        // are ignored.
        if (!IExploreCollect.class.isInstance(object)) {
            return;
        }
        IExploreCollect collect = (IExploreCollect) object;
        // The implementer may return null to report nothing for this direction.
        ExploreReport data = collect.getBrowseData(isQuit);
        if (data != null) {
            triggerExplore(data, isQuit);
        }
    }

    /**
     * 浏览事件采集
     *
     * @param exploreReport 采集的数据
     * @param isQuit        true:上报离开事件  false:上报查看事件
     */
    public static void triggerExplore(ExploreReport exploreReport, boolean isQuit) {
        // Reports with no page name are dropped, matching the null that exploreCollect returns for
        // an empty name.
        if (exploreReport == null || TextUtils.isEmpty(exploreReport.pageName)) {
            return;
        }
        IApfEvent iApfEvent = AppFactory.instance().getIApfEvent();
        if (iApfEvent != null) {
            MapScriptable data = new MapScriptable();
            //  注册页面名称（必填）
            data.put(PAGE_WATCH_NAME, exploreReport.pageName);
            //  相关的参数Json数据。（若没有传null）
            if (exploreReport.pageData != null) {
                // pageData is already JSON text; the params key is omitted when there were no
                // params or conversion failed.
                data.put(PAGE_WATCH_DATA, exploreReport.pageData);
            }
            // isQuit picks the leave event over the enter event; the payload is the same for both.
            if (isQuit) {
                //  上报离开页面事件
                iApfEvent.triggerEvent(AppContextUtils.getContext(), PAGE_LEAVE_EVENT, data);
            } else {
                //  上报页面查看事件
                iApfEvent.triggerEvent(AppContextUtils.getContext(), PAGE_ENTER_EVENT, data);
            }
        }
    }

    /**
     * create explore collect data.
     *
     * @param pageName the page's name
     * @return the page view data.
     */
    public static ExploreReport exploreCollect(String pageName) {
        return exploreCollect(pageName, null);
    }

    /**
     * create explore collect data.
     *
     * @param pageName the page's name
     * @param data     the more data
     * @return the page view data.
     */
    public static ExploreReport exploreCollect(String pageName, Map<String, ? extends Object> data) {
        // An empty page name yields null, which triggerExplore then ignores.
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        return new ExploreReport(pageName, data);
    }

    /**
     * 提供页面浏览数据
     */
    public interface IExploreCollect {
        /**
         * 获取页面信息
         *
         * @param isQuit true:上报离开; false:上报查看;
         */
        ExploreReport getBrowseData(boolean isQuit);
    }

    // Immutable once built. Its constructor is private, so instances come only from
    // exploreCollect, and the outer class reads its fields directly.
    public static final class ExploreReport {

        private final String pageName;
        private final String pageData;

        /**
         * @param pageName 注册页面名称
         * @param params   相关的参数Json数据。（若没有传null）
         */
        private ExploreReport(String pageName, Map<String, ? extends Object> params) {
            this.pageName = pageName;
            this.pageData = makeJson(params);
        }

        /**
         * Null params, or any Throwable from JsonUtils, give a null result. The error is printed
         * and the report is still created.
         */
        private String makeJson(Map<String, ? extends Object> data) {
            String json = null;
            if (data != null) {
                try {
                    json = JsonUtils.toJson(data);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            return json;
        }
    }
}
