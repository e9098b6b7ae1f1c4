/*
 * Reports analytics events through the AppFactory event bus. triggerCollect sends a named
 * operation and picks the operation type by whether extra parameters are attached. Page-view
 * tracking is a separate path. exploreCollect builds an ExploreReport holding a page name and its
 * parameters as JSON, and triggerExplore sends that report as a page-enter or page-leave event.
 * triggerExplore can also ask an object that implements IExploreCollect for its report. Nothing is
 * sent when the name is empty or the event bus instance is null.
 */
package com.nd.sdp.spanner.proj.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

/**
 * 客户端参数埋点采集
 */
public final class BuryPointHelper {

    /**
     * Operation type values: onEventValue when a parameter map is attached, onEvent for a bare
     * event name.
     */
    private static final String BURY_PARAM_HAVE = "onEventValue";
    private static final String BURY_PARAM_NONE = "onEvent";
    private static final String BURY_POINT_TYPE = "operate_name";
    private static final String BURY_POINT_NAME = "operate_param";
    private static final String BURY_POINT_DATA = "operate_param_map";
    private static final String BURY_POINT_EVENT = "appfactory_data_analytics_event";

    /**
     * 触发埋点统计
     * @param noteID String
     */
    public static void triggerCollect(String noteID) {
        // Sends the event with no parameters, so it is sent as onEvent.
        triggerCollect(noteID, null);
    }

    /**
     * 触发埋点统计
     * @param noteID String
     * @param param Map
     */
    public static void triggerCollect(String noteID, Map<String, ? extends Object> param) {
        if (!TextUtils.isEmpty(noteID)) {
            IApfEvent eventInst = AppFactory.instance().getIApfEvent();
            if (eventInst != null) {
                MapScriptable mapScriptable = new MapScriptable();
                // Null and empty maps are treated the same. For example, triggerCollect("x",
                // emptyMap) sends operate_name=onEvent and operate_param=x, with no map entry.
                if (param == null || param.isEmpty()) {
                    mapScriptable.put(BURY_POINT_TYPE, BURY_PARAM_NONE);
                    mapScriptable.put(BURY_POINT_NAME, noteID);
                } else {
                    // With parameters, the map itself, not a JSON string, goes under the
                    // operate_param_map key.
                    mapScriptable.put(BURY_POINT_TYPE, BURY_PARAM_HAVE);
                    mapScriptable.put(BURY_POINT_NAME, noteID);
                    if (param != null && !param.isEmpty()) {
                        mapScriptable.put(BURY_POINT_DATA, param);
                    }
                }
                // The event is fired with the context from AppContextUtils, so callers need none
                // of their own.
                Context context = AppContextUtils.getContext();
                eventInst.triggerEvent(context, BURY_POINT_EVENT, mapScriptable);
            }
        }
    }

    //
    // 页面浏览统计
    //

    private static final String PAGE_ENTER_EVENT = "xst_start_log_page_event";
    /**
     * The enter and leave events share the same payload shape and differ only in event name.
     */
    private static final String PAGE_LEAVE_EVENT = "xst_end_log_page_event";

    private static final String PAGE_WATCH_NAME = "pagename";
    private static final String PAGE_WATCH_DATA = "params";

    /**
     * 模块位置浏览日志
     */
    public interface IExploreCollect {
        /**
         * 获取页面浏览情况
         * @param collapse 是否是退出页面
         * @return ExploreReport
         */
        ExploreReport getBrowseData(boolean collapse);
    }

    /**
     * 页面浏览数据内容
     */
    public static final class ExploreReport {

        private final String pageName;
        private final String pageData;

        /**
         * Parameters are serialized at construction, so later changes to the caller's map do not
         * reach the report.
         */
        private ExploreReport(String pageName, Map<String, ? extends Object> param) {
            this.pageName = pageName;
            this.pageData = makeJson(param);
        }

        /**
         * Returns null for a null map, or when serialization throws; the failure is printed, not
         * rethrown. With a null pageData, triggerExplore sends no params entry.
         */
        private String makeJson(Map<String, ? extends Object> arg) {
            if (arg != null) {
                try {
                    return JsonUtils.toJson(arg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * 触发页面采集事件
     * @param who Object 需显式实现IExploreCollect接口
     * @param isLeave 当前页面采集类型
     */
    public static void triggerExplore(Object who, boolean isLeave) {
        // Objects that do not implement IExploreCollect, including null, are ignored.
        // getBrowseData receives isLeave so the page can report differently on exit. A null report
        // sends nothing.
        if (who instanceof IExploreCollect) {
            ExploreReport info = ((IExploreCollect) who).getBrowseData(isLeave);
            if (info != null) {
                triggerExplore(info, isLeave);
            }
        }
    }

    /**
     * 触发页面采集事件
     * @param info @see {@link ExploreReport}
     * @param isLeave 当前页面采集类型
     */
    public static void triggerExplore(ExploreReport info, boolean isLeave) {
        // Reports with an empty page name are dropped here as well, because ExploreReport is final
        // but could be built elsewhere in this class.
        if (info == null || TextUtils.isEmpty(info.pageName)){
            return;
        }

        IApfEvent eventInst = AppFactory.instance().getIApfEvent();
        if (eventInst != null) {
            MapScriptable mapScriptable = new MapScriptable();
            // 当前页面名称
            mapScriptable.put(PAGE_WATCH_NAME, info.pageName);
            // 当前页面携带参数
            if (info.pageData != null) {
                // The params entry holds the JSON string made by makeJson, not a map as in
                // triggerCollect.
                mapScriptable.put(PAGE_WATCH_DATA, info.pageData);
            }

            // 触发页面事件
            if (isLeave) {
                // isLeave selects the end-of-page event; otherwise the same payload goes out as
                // the start-of-page event.
                eventInst.triggerEvent(AppContextUtils.getContext(),
                        PAGE_LEAVE_EVENT, mapScriptable);
            } else {
                eventInst.triggerEvent(AppContextUtils.getContext(),
                        PAGE_ENTER_EVENT, mapScriptable);
            }
        }
    }

    /**
     * 页面采集事件生成器
     * @param pageName 页面名称
     * @return exploreInfo
     */
    public static ExploreReport exploreCollect(String pageName) {
        return exploreCollect(pageName, null);
    }

    /**
     * 页面采集事件生成器
     * @param pageName 页面名称
     * @param param 附加参数
     * <b>会被转换为JSON字符串</b>
     * @return exploreInfo
     */
    public static ExploreReport exploreCollect(String pageName, Map<String, ? extends Object> param) {
        // An empty page name returns null. triggerExplore accepts that null and sends nothing, so
        // the two calls can be chained.
        if (!TextUtils.isEmpty(pageName)) {
            return new ExploreReport(pageName, param);
        }

        return null;
    }
}
