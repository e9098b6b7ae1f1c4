/*
 * Answers download-permission and network checks by passing the injected Context to static
 * helpers. The Context is field-injected after construction, so these methods rely on injection
 * having run, as AppCapability_Factory does.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import android.content.Context;

import com.nd.sdp.replugin.host.wrapper.utils.NetTool;
import com.nd.sdp.replugin.host.wrapper.utils.PermissionsUtils;

import javax.inject.Inject;

/**
 * 应用能力实现类
 */

public class AppCapability implements IAppCapability {

    /**
     * Set by AppCapability_MembersInjector and null until that runs.
     */
    @Inject
    Context mContext;

    @Inject
    AppCapability() {

    }

    @Override
    public boolean lacksDownloadPermissions() {
        return PermissionsUtils.lacksDownloadPermissions(mContext);
    }

    @Override
    public boolean isWifiConnected() {
        return NetTool.isWifiConnected(mContext);
    }

    @Override
    public boolean isNetworkConnected() {
        return NetTool.isConnected(mContext);
    }
}
