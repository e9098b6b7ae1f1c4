/*
 * Holds string keys for reading AppFactory environment settings, plus a fixed tag string for the
 * plugin component.
 */
package com.nd.sdp.android.component.plugin.setting;

public class Constants {

    public static final String TAG = "Plugin-Component";

    public static final String CONFIG_STAGE = "stage";

    /*配置下载环境 release，preproduction...*/
    public static final String CONFIG_ENV_CLIENT = "env_client";

    public static final String CONFIG_ENV = "env";
}
