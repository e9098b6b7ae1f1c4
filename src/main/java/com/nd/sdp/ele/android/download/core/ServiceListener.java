package com.nd.sdp.ele.android.download.core;

/**
 * Hears the download service connect and disconnect.
 */
public interface ServiceListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
