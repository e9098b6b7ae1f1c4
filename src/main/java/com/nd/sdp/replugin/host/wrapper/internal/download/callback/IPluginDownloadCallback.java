package com.nd.sdp.replugin.host.wrapper.internal.download.callback;

import com.nd.sdp.ele.android.download.core.DownloadListener;

/**
 * The download manager's global listener, as the plugin download service hears it.
 */
public interface IPluginDownloadCallback extends DownloadListener {
}
