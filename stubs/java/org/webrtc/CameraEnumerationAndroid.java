/* Stand-in for the WebRTC Android library (org.webrtc): its Maven Central build (io.github.webrtc-sdk:android) binds a native engine that loads only on Android, not in the JVM that runs Robolectric; the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraEnumerationAndroid {
    /** The supported size nearest to the requested one. */
    public static Size getClosestSupportedSize(List<Size> supportedSizes, int requestedWidth, int requestedHeight) {
        return Collections.min(supportedSizes, Comparator.comparingInt(
                size -> Math.abs(requestedWidth - size.width) + Math.abs(requestedHeight - size.height)));
    }
}
