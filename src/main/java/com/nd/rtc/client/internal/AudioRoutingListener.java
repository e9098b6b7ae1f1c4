/*
 * Callbacks for audio route changes, route teardown, routing errors and Bluetooth profile changes.
 */
package com.nd.rtc.client.internal;

public interface AudioRoutingListener {
    void onAudioRoutingChanged(int state);
    void onAudioRoutingDestroyed();
    void onAudioRoutingError(int err);
    /**
     * 音频的蓝牙配置信息改变了
     */
    void onAudioBtProfileChanged(int profile);
}
