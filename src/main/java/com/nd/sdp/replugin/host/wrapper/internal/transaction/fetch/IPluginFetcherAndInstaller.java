package com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginDownloaListener;

import rx.Observable;

public interface IPluginFetcherAndInstaller {
    Observable<NDPluginInfo> fetchInstall(NDPluginInfo pluginInfo, IPluginDownloaListener listener);

    void pauseDownloadTask(NDPluginInfo pluginInfo);
}
