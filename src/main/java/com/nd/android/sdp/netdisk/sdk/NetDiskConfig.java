/*
 * Resolves service URLs and content-service server names for the netdisk and group-history-file
 * services from the app-factory service config. Each value is cached after the first non-empty
 * read. URLs are kept in static fields, and server names in fields of the lazily created
 * singleton. getBaseUrl and getCsServerName pick a value by TYPE_ constant, and an empty value is
 * read again on each call.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class NetDiskConfig {
    public static final String GROUP_HIST_FILE_COMPONENT_ID = "com.nd.sdp.grouphistoryfiles";
    public static final String NETDISK_COMPONENT_ID = "com.nd.social.netdisk";
    public static final int TYPE_NETDISK = 1;
    public static final int TYPE_GROUP_HISTORY = 2;

    private static NetDiskConfig sInstance;
    private static String URL_NETDISK;
    private static String URL_GROUP_HISTORY;
    private static final String NETDISK_ENVKEY = "NETDISK_ENVKEY";
    private static final String NETDISK_KEY_CS_SERVER_NAME = "NETDISK_KEY_CS_SERVER_NAME";
    private static final String GROUP_HIST_FILE_KEY_CS_SERVER_NAME = "GROUP_HIST_FILE_KEY_CS_SERVER_NAME";
    private static final String NETDISK_GROUP_HISTORY = "History_Group_File_Host";
    private String mCsServerName;
    private String mGroupHistFileCsServerName;

    /**
     * Reads the service bean, not the component bean, for the given id, and returns null when the
     * config manager is absent.
     */
    public static IConfigBean getConfigBean(String id) {
        IConfigManager conf = AppFactory.instance().getConfigManager();
        return conf != null ? conf.getServiceBean(id) : null;
    }


    private NetDiskConfig() {}

    /**
     * Creates the single instance on first call and returns that same object afterwards.
     */
    public static final NetDiskConfig INSTANCE() {
        if (sInstance == null) {
            sInstance = new NetDiskConfig();
        }
        return sInstance;
    }

    /**
     * 获取网盘的Url
     */
    public String getNetDiskUrl() {

        // Config is read again only while the cache is null or empty, so a missing value is
        // retried on the next call. Once the cache is set, later config changes are not seen.
        if (TextUtils.isEmpty(URL_NETDISK)) {
            IConfigBean config = getConfigBean(NETDISK_COMPONENT_ID);
            if (config != null) {
                URL_NETDISK = config.getProperty(NETDISK_ENVKEY, null);
            }
        }

        return URL_NETDISK;
    }

    public String getGroupHistFileUrl() {
        if (TextUtils.isEmpty(URL_GROUP_HISTORY)) {
            IConfigBean config = getConfigBean(GROUP_HIST_FILE_COMPONENT_ID);
            if (config != null) {
                URL_GROUP_HISTORY = config.getProperty(NETDISK_GROUP_HISTORY, null);
            }
        }

        return URL_GROUP_HISTORY;
    }

    public String getBaseUrl(int type) {

        if (type == TYPE_NETDISK) {
            return getNetDiskUrl();
        }

        if (type == TYPE_GROUP_HISTORY) {
            return getGroupHistFileUrl();
        }

        // Any type other than the two constants gets null.
        return null;
    }

    private String getNetDiskCsServiceName() {

        if (TextUtils.isEmpty(mCsServerName)) {
            IConfigBean config = getConfigBean(NETDISK_COMPONENT_ID);
            if (config != null) {
                mCsServerName = config.getProperty(NETDISK_KEY_CS_SERVER_NAME, null);
            }
        }

        return mCsServerName;
    }

    private String getGroupHistFileCsServerName() {

        if (TextUtils.isEmpty(mGroupHistFileCsServerName)) {
            IConfigBean config = getConfigBean(GROUP_HIST_FILE_COMPONENT_ID);
            if (config != null) {
                mGroupHistFileCsServerName = config.getProperty(GROUP_HIST_FILE_KEY_CS_SERVER_NAME, null);
            }
        }

        return mGroupHistFileCsServerName;
    }

    /**
     * Unlike getBaseUrl, every type other than TYPE_NETDISK falls through to the group-history
     * name. For example, type 3 returns that name here, while getBaseUrl(3) returns null.
     */
    public String getCsServerName(int type) {

        if (type == TYPE_NETDISK) {
            return getNetDiskCsServiceName();
        }

        return getGroupHistFileCsServerName();
    }

}
