/* Stand-in for the WebRTC library (org.webrtc), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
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
