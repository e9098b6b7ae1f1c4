/* Stand-in for the WebRTC Android library (org.webrtc): its Maven Central build (io.github.webrtc-sdk:android) binds a native engine that loads only on Android, not in the JVM that runs Robolectric; the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

import java.util.Collections;
import java.util.Map;

public class HardwareVideoWhiteList {
    private Map<String, Integer> vp8EncoderChip2SDKVersion = Collections.emptyMap();
    private Map<String, Integer> vp9EncoderChip2SDKVersion = Collections.emptyMap();

    public Map<String, Integer> getH264EncoderChip2SDKVersion() {
        return Collections.emptyMap();
    }

    public Map<String, Integer> getVp8EncoderChip2SDKVersion() {
        return vp8EncoderChip2SDKVersion;
    }

    public void setVp8EncoderChip2SDKVersion(Map<String, Integer> map) {
        vp8EncoderChip2SDKVersion = map;
    }

    public Map<String, Integer> getVp9EncoderChip2SDKVersion() {
        return vp9EncoderChip2SDKVersion;
    }

    public void setVp9EncoderChip2SDKVersion(Map<String, Integer> map) {
        vp9EncoderChip2SDKVersion = map;
    }
}
