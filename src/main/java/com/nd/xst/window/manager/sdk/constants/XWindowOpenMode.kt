package com.nd.xst.window.manager.sdk.constants

/**
 * 打开新界面的模式
 *  * PAGE_CONFIG 根据PageConfig打开
 *  * FOLLOW_PARENT 根据父页面的容器显示调用方式打开
 *  * FOLLOW_PARENT_IF_PAGE_CONFIG_NOT_FOUND PageConfig未配置时，根据父页面的容器显示调用方式打开
 **/
enum class XWindowOpenMode {
    /**
     * Reordering entries changes each ordinal value.
     */
    PAGE_CONFIG,
    FOLLOW_PARENT,
    FOLLOW_PARENT_IF_PAGE_CONFIG_NOT_FOUND,
    CUSTOM
}
