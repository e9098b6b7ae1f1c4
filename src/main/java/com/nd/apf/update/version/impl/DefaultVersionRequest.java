package com.nd.apf.update.version.impl;

import android.content.Context;
import android.net.Uri;

import com.nd.apf.update.UpdateControlHelper;
import com.nd.apf.update.version.interfaces.IVersionRequest;

/**
 * Asks {host}/versions/latest for the newest version of this package, telling the installed version code and the
 * client environment (env_client).
 */
public class DefaultVersionRequest implements IVersionRequest {
    private final Context mContext;
    private final String mHost;
    private final String mEnvClient;

    public DefaultVersionRequest(Context context, String host, String envClient) {
        mContext = context;
        mHost = host;
        mEnvClient = envClient;
    }

    @Override
    public String getUrl() {
        String host = mHost.endsWith("/") ? mHost : mHost + "/";
        return Uri.parse(host + "versions/latest").buildUpon()
                .appendQueryParameter("package_name", mContext.getPackageName())
                .appendQueryParameter("version_code", String.valueOf(UpdateControlHelper.getCurrentAppVersionCode(mContext)))
                .appendQueryParameter("env_client", mEnvClient == null ? "" : mEnvClient)
                .build().toString();
    }
}
