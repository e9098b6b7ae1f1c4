package com.nd.sdp.replugin.host.wrapper.internal.transaction.version;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;

import rx.Observable;

/**
 * Tells a plugin's newest package (where to fetch it, its md5 and update time).
 */
public interface IPackageInfoService {
    Observable<NDPluginInfo> fetchVersion(String pluginName);
}
