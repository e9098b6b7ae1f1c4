/*
 * Reads this component's settings from the app factory configuration, using a component id held in
 * a static field. setComponentId must run first: get() throws if the id is unset, and the static
 * read methods pass the id to the config manager without checking it. isMutualSupport picks
 * between the two page route families used for course and training pages. getHostByEframe supplies
 * the host that share links are built on.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class AppFactoryConfWrapper {

    /**
     * Shared by the instance and by the static readers, so a later setComponentId call changes the
     * id for all of them.
     */
    private static String componentId;
    private static AppFactoryConfWrapper wrapper;

    private AppFactoryConfWrapper() {
    }

    /**
     * Stores the id and returns the single instance, creating it if get() has not run yet.
     */
    public static AppFactoryConfWrapper setComponentId(String componentId) {
        AppFactoryConfWrapper.componentId = componentId;
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    public static AppFactoryConfWrapper get() {
        if (componentId == null) {
            // Thrown as an Error rather than an Exception, so a catch (Exception) around get()
            // will not stop it.
            throw new ExceptionInInitializerError("Please call setComponentId() to initialize Wrapper before get().");
        }
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    /**
     * <pre>
     *     是否开启互联互通
     * <pre/>
     *
     * @return true 互融互通，false 非互融互通
     */
    public boolean isMutualSupport() {
        // read mutual_support from component config, defaults to true
        return readComponentConfigBoolean("mutual_support", true);
    }

    /**
     * 从Eframe配置中读取 ele-certificate 的 host
     *
     * @return 网络请求的BaseURL
     */
    public String getHostByEframe() {

        final String propertiesKey = "host";
        // Looks up the "host" property of the ele-certificate service for this component through
        // the Eframe config helper.
        String propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, "ele-certificate", propertiesKey);

        Log.d("el-certificate", "readServiceConf propertiesKey=emylearn_host, propertiesValue=" + propertiesValue);

        return propertiesValue;
    }


    public static String readServiceConfigString(String propertiesKey) {

        // Falls back to an empty string when the service bean has no such key.
        String propertiesValue = AppFactory.instance().getConfigManager()
                .getServiceBean(componentId).getProperty(propertiesKey, "");

        Log.d("el-certificate", "readServiceConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);

        return propertiesValue;
    }

    public static String readComponentConfigString(String propertiesKey, String defValue) {

        String propertiesValue = AppFactory.instance().getConfigManager()
                .getComponentConfigBean(componentId).getProperty(propertiesKey, defValue);

        Log.d("el-certificate", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);

        return propertiesValue;
    }

    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defValue) {

        boolean propertiesValue = AppFactory.instance().getConfigManager()
                .getComponentConfigBean(componentId).getPropertyBool(propertiesKey, defValue);

        Log.d("el-certificate", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);

        return propertiesValue;
    }

}
