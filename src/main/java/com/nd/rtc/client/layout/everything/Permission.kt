package com.nd.rtc.client.layout.everything

/**
 * 布局里某个组件的权限定义
 */
class Permission
