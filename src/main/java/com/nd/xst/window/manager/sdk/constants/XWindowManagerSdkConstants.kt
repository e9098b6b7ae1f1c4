/*
 * Gathers the fixed strings a window-manager SDK shares with its callers: a provider name,
 * data-provider query keys, router parameter keys, event names and pad size labels. Nothing here
 * is computed. Each value is a compile-time constant, so it is inlined wherever it is used.
 * Renaming a value therefore has to be matched on every side that reads or writes that string.
 */
package com.nd.xst.window.manager.sdk.constants

/**
 * Nested objects group the keys by kind, so they are reached as
 * XWindowManagerSdkConstants.Param.X, Event.X and so on.
 */
object XWindowManagerSdkConstants {

    //app service
    const val X_WINDOW_MANAGER_PROVIDER = "com.nd.sdp.component.x-window-manager.dataprovider"

    //data provider
    const val KEY_QUERY_WINDOW_MANAGER_STATE = "WindowManagerState"
    const val KEY_QUERY_IS_X_WINDOW_MANAGER_ACTIVITY_SHOWING = "IsXWindowManagerActivityShowing"
    const val KEY_QUERY_PAD_HD_MODE = "PadHdMode"
    const val KEY_QUERY_PAGE_CONFIG = "PageConfig"


    //router param
    object Param {
        /**
         * Every parameter key carries the xwin_ prefix except PAGE_URI and
         * STATE_CURRENT_CONTAINERS_SHOWN below, so a search by prefix misses those two.
         */
        const val PAGE_URL = "xwin_page_url"
        const val PAGE_URL1 = "xwin_page_url1"
        const val PAGE_URL2 = "xwin_page_url2"
        const val PAGE_URL1_CONTAINER = "xwin_page_url1_container"
        const val PAGE_URL2_CONTAINER = "xwin_page_url2_container"
        const val STACK = "xwin_stack"
        const val CONTAINER = "xwin_container"
        const val REQUEST_CODE = "xwin_request_code"
        const val OPEN_MODE = "xwin_open_mode"
        const val SPLIT_MODE = "xwin_split_mode"
        const val PARENT_PAGE_URL = "xwin_parent_page_url"
        const val AUTO_FINISH = "xwin_auto_finish"
        const val SOURCE_CONTEXT = "xwin_source_context"
        const val HANDLE_EVENT_NAME = "xwin_handle_event_name"
        const val RATIO = "xwin_ratio"
        const val INTENT = "xwin_intent"
        const val ACTIVITY_NAME = "xwin_activity_name"
        const val ACTIVITY_ID = "xwin_activity_id"
        const val PAGE_URI = "page_uri"
        const val RESULT_CODE = "xwin_result_code"
        const val RESULT_DATA = "xwin_result_data"

        const val STATE_CURRENT_CONTAINERS_SHOWN = "state_current_containers_shown"
    }

    /**
     * Each event value is spelled the same as its constant's name, so a string seen at a receiver
     * maps straight back to its constant.
     */
    object Event {
        const val X_WINDOW_MANAGER_OPEN_PAGE_WITH_PAGE_URL = "X_WINDOW_MANAGER_OPEN_PAGE_WITH_PAGE_URL"
        const val X_WINDOW_MANAGER_OPEN_PAGES = "X_WINDOW_MANAGER_OPEN_PAGES"
        const val X_WINDOW_MANAGER_HIDE_SIDE_BAR = "X_WINDOW_MANAGER_HIDE_SIDE_BAR"
        const val X_WINDOW_MANAGER_SHOW_SIDE_BAR = "X_WINDOW_MANAGER_SHOW_SIDE_BAR"
        const val X_WINDOW_MANAGER_ENTER_FULL_SCREEN = "X_WINDOW_MANAGER_ENTER_FULL_SCREEN"
        const val X_WINDOW_MANAGER_EXIT_FULL_SCREEN = "X_WINDOW_MANAGER_EXIT_FULL_SCREEN"
        const val X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT = "X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT"
        const val X_WINDOW_MANAGER_PAGE_URI_INTERCEPT = "X_WINDOW_MANAGER_PAGE_URI_INTERCEPT"
        const val X_WINDOW_MANAGER_SET_RESULT = "X_WINDOW_MANAGER_SET_RESULT"
        const val X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT_FOR_RESULT = "X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT_FOR_RESULT"
    }

    object AppFactoryEvent {
        //当布局发生变化时触发，如:横竖屏切换
        const val X_WINDOW_MANAGER_PAGE_LAYOUT_CHANGED = "X_WINDOW_MANAGER_PAGE_LAYOUT_CHANGED"
    }

    /**
     * The four size labels are plain lowercase strings, and no order among them is encoded here.
     */
    object PadDeviceSize {
        const val NORMAL = "normal"
        const val LARGE = "large"
        const val MIDDLE = "middle"
        const val SMALL = "small"
    }
}
