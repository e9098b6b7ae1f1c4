/* Stand-in for the WebRTC library (org.webrtc), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    boolean isBackFacing(String deviceName);
}
