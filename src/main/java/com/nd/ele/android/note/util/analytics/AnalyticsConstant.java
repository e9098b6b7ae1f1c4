/*
 * Values and keys that AnalyticsUtil puts into its event payload: the event kinds ON_EVENT (no
 * parameters) and ON_EVENT_VALUE (with a map), the AppFactory event name, and the payload field
 * keys.
 */
package com.nd.ele.android.note.util.analytics;

/**
 *
 * 统计数据分析常量：
 * 1、SDP传递的常量
 * 2、事件统计参数的常量
 *
 */
public class AnalyticsConstant {

    /**统计数据分析参数*/
    public static final String ON_EVENT = "onEvent";
    public static final String ON_EVENT_VALUE = "onEventValue";
    public static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    public static final String OPERATE_NAME = "operate_name";
    public static final String OPERATE_PARAM = "operate_param";
    public static final String OPERATE_PARAM_MAP = "operate_param_map";
}
