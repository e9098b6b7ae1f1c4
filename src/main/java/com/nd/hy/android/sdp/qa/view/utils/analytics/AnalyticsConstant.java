/*
 * Holds the event name and payload keys that AnalyticsUtil uses when it triggers the AppFactory
 * analytics event.
 */
package com.nd.hy.android.sdp.qa.view.utils.analytics;

public class AnalyticsConstant {

    public static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    public static final String ON_EVENT = "onEvent";
    public static final String ON_EVENT_VALUE = "onEventValue";
    public static final String OPERATE_NAME="operate_name";
    public static final String OPERATE_PARAM="operate_param";
    public static final String OPERATE_PARAM_MAP="operate_param_map";

}
