/* Stand-in for the WebRTC Android library (org.webrtc): its Maven Central build (io.github.webrtc-sdk:android) binds a native engine that loads only on Android, not in the JVM that runs Robolectric; the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

import java.util.HashMap;
import java.util.Map;

public class VideoCodecInfo {
    public final String name;
    public final Map<String, String> params;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VideoCodecInfo && name.equalsIgnoreCase(((VideoCodecInfo) other).name) && params.equals(((VideoCodecInfo) other).params);
    }

    @Override
    public int hashCode() {
        return name.toUpperCase(java.util.Locale.ROOT).hashCode() * 31 + params.hashCode();
    }
}
