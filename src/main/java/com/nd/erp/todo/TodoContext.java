/*
 * Reads the to-do component's settings from CloudConfigManager under the component id and derives
 * server addresses from them. The cloudServer flag (default false) chooses between the work host
 * and the ioa hosts, so changing it switches both getMobileServer and getServerHost.
 */
package com.nd.erp.todo;

import android.text.TextUtils;

import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.AppFactory;

public class TodoContext {

    //组件id
    private static final String COMPONENT_ID = "com.nd.erp.todo";

    //组件环境服务名称
    private static final String CUSTOM_SERVER = "serverUrl";
    //是否是云端环境服务器地址
    public static final String IS_CLOUD_SERVER = "cloudServer";
    public static final boolean  IS_CLOUD_SERVER_DEFAULT_VALUE = false;
    //是否开启项目归属
    public static final String OPEN_PROJECT_BELONG = "openProjectBelong";
    public static final boolean  OPEN_PROJECT_BELONG_DEFAULT_VALUE = true;
    //是否显示筛选控件
    public static final String DISPLAY_FILTER = "isDisplayFilter";
    public static final boolean DISPLAY_FILTER_DEFAULT_VALUE = true;
    //是否显示小红点
    public static final String DISPLAY_RED_POINT = "isDisplaySmallRedDot";
    //是否开启常用来源
    public static final String OPEN_OFTEN_SOURCE = "openOfftenSource";
    public static final boolean OPEN_OFTEN_SOURCE_DEFAULT_VALUE = true;


    /**
     * Casts whatever the framework has registered under the component id to ERPTodoComponent.
     */
    public static ERPTodoComponent getComponent() {
        return (ERPTodoComponent)AppFactory.instance().getComponent(COMPONENT_ID);
    }

    public static String getComProperty(String key, String def) {
        return CloudConfigManager.getInstance().getComProperty(COMPONENT_ID, key, def);
    }

    public static boolean getComPropertyBool(String key, boolean def) {
        return CloudConfigManager.getInstance().getComPropertyBool(COMPONENT_ID, key, def);
    }

    /**
     * A non-empty serverUrl setting overrides everything; otherwise, e.g. with cloudServer false,
     * the mobile ioa address is returned.
     */
    public static String getMobileServer() {
        String serverUrl = getComProperty(CUSTOM_SERVER, null);
        if (!TextUtils.isEmpty(serverUrl)) {
            return serverUrl;
        } else {
            return isCloudServerUrl()? CloudConfigManager.getInstance().getwork(): CloudConfigManager.getInstance().getMobileIoa();
        }
    }

    public static String getServerHost() {
        return isCloudServerUrl() ? CloudConfigManager.getInstance().getwork() : CloudConfigManager.getInstance().getIoa();
    }

    public static boolean isCloudServerUrl(){
        return getComPropertyBool(IS_CLOUD_SERVER, IS_CLOUD_SERVER_DEFAULT_VALUE);
    }

}
