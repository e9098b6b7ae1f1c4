/*
 * String names for component events. EVENT_UPDATE_ELE_APPKEY and EVENT_RECOVER_ELE_APPKEY match
 * handler method names in ConfigsComponent, and each _RESULT name is triggered after its handler
 * runs.
 */
package com.nd.hy.android.configs;

/**
 * <pre>
 * 	组件间通讯Events
 * </pre>
 */
public class Events {
    public static final String ELE_APPKEY_UPDATE_EVENT = "eleAppkeyUpdateEvent";
    public static final String EVENT_START_ELE_APPKEY = "event_start_ele_appkey";
    public static final String EVENT_UPDATE_ELE_APPKEY = "eventUpdateEleAppKey";
    public static final String EVENT_UPDATE_ELE_APPKEY_RESULT = "eventUpdateEleAppKeyResult";

    public static final String EVENT_RECOVER_ELE_APPKEY = "eventRecoverEleAppKey";
    public static final String EVENT_RECOVER_ELE_APPKEY_RESULT = "eventRecoverEleAppKeyResult";
}
