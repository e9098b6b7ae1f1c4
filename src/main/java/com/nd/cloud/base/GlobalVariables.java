package com.nd.cloud.base;

import com.erp.service.common.CloudConfigManager;

public class GlobalVariables {

    private static final String DEFAULT_WEB_SERVER_PREFIX = "/api/brametra/";

    /**
     * Read once when the class loads; setDomainHost reads it again from the same source.
     */
    private static String sDomainHost = CloudConfigManager.getInstance().getwork();
    private static String sWebServerPrefix = DEFAULT_WEB_SERVER_PREFIX;

    /**
     * Both ids stay 0 until they are set.
     */
    private static long mOrgId;
    private static long mUcId;


    public static String getDomainHost() {
        return sDomainHost;
    }

    // the host is always reloaded from the cloud config; the argument is not used
    public static void setDomainHost(String domainHost) {
        sDomainHost = CloudConfigManager.getInstance().getwork();
    }

    public static String getWebServerPrefix() {
        return sWebServerPrefix;
    }

    public static void setWebServerPrefix(String webServerPrefix) {
        sWebServerPrefix = webServerPrefix;
    }

    public static String getModulePrefix(String moduleName) {
        // Joined with no separator checks: module "task" gives host + "/api/brametra/task/". A
        // host ending in "/" gives a double slash, and a null part becomes "null".
        return getDomainHost() + sWebServerPrefix + moduleName + "/";

    }

    public static long getOrgId() {
        return mOrgId;
    }

    public static void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    public static long getUcId() {
        return mUcId;
    }

    public static void setUcId(long ucId) {
        mUcId = ucId;
    }

}
