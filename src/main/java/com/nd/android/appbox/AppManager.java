/*
 * Holds process-wide settings for the app list client: an application context, an environment type
 * and a base URL. One eagerly created instance is shared, and initConfig fills in the context plus
 * either the environment or an explicit base URL. getBaseUrl builds the URL from the environment
 * whenever none is stored, and setEnvironment clears the stored URL so the next call rebuilds it.
 */
package com.nd.android.appbox;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.appbox.util.UrlFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.core.restful.ClientResourceUtils;

public class AppManager {
    private static final String LOCALE_REPLACE = "{locale}";
    private static final String PLATFORM_REPLACE = "{platform}";
    private static final String VERSION_REPLACE = "{version}";
    private Context mAppContext;
    private String mBaseUrl;
    private static AppManager mInstance = new AppManager();
    private ProtocolConstant.ENV_TYPE mEnvType = ProtocolConstant.ENV_TYPE.FORMAL;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return mInstance;
    }

    public Context getAppContext() {
        return this.mAppContext;
    }

    public void initConfig(Context context, ProtocolConstant.ENV_TYPE envType) {
        this.mAppContext = context;
        this.mEnvType = envType;
        getBaseUrl();
    }

    public void initConfig(Context context, String baseUrl) {
        this.mBaseUrl = baseUrl;
        this.mAppContext = context;
        getBaseUrl();
    }

    public void setEnvironment(ProtocolConstant.ENV_TYPE envType) {
        if (this.mEnvType != envType) {
            this.mEnvType = envType;
            // This also drops a base URL given through initConfig(Context, String).
            this.mBaseUrl = null;
        }
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return this.mEnvType;
    }

    public String getBaseUrl() {
        // Falls back to the environment's app list server when no base URL was set
        if (TextUtils.isEmpty(this.mBaseUrl)) {
            this.mBaseUrl = UrlFactory.getUrl("applist", this.mEnvType) + "v0.1/";
        }
        if (!TextUtils.isEmpty(this.mBaseUrl) && !this.mBaseUrl.endsWith("/")) {
            this.mBaseUrl += "/";
        }
        return this.mBaseUrl;
    }

    public String replaceAppVersionNoteUrl(String url, int version) {
        // Returns null unless all three placeholders appear. For example,
        // "n/{version}/{platform}/{locale}" with version 12 gives "n/12/Android/" followed by the
        // accept-language value.
        if (TextUtils.isEmpty(url) || !url.contains(VERSION_REPLACE) || !url.contains(PLATFORM_REPLACE) || !url.contains(LOCALE_REPLACE)) {
            return null;
        }
        return url.replace(VERSION_REPLACE, version + "").replace(PLATFORM_REPLACE, "Android").replace(LOCALE_REPLACE, ClientResourceUtils.getMafAcceptLanguage());
    }
}
