package com.nd.erp.todo.common;

/**
 * 事件定义
 */
public class EventConstants {

    /**
     * These strings act as shared keys and must match exactly wherever they are sent or received.
     */
    public final static String CPM_ID = "com.nd.erp.todo";
    public final static String OPEN_AFFAIRS = "openAffairs";


    /**
     * 刷新界面
     */
    public static int EVENT_REFRESH_TRANS = 1001;

    /**
     * 红点eventbus的key
     */
    public static String EVENT_RED_KEY = "com.nd.erp.affair.order";

    public static String USER_AFFAIR_KEY = "imFastOrderCmpToERPTodo";

    public static String USER_SELECT_KEY = "isUseIMSelectUser";
}
