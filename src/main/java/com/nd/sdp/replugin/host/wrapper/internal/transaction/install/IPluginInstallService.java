package com.nd.sdp.replugin.host.wrapper.internal.transaction.install;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;

import rx.Observable;

/**
 * Installs a downloaded plugin package.
 */
public interface IPluginInstallService {
    Observable<NDPluginInfo> install(NDPluginInfo ndPluginInfo, String src);
}
