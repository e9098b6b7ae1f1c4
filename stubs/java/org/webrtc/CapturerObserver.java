/* Stand-in for the WebRTC Android library (org.webrtc), which no Maven Central package serves with the classes the RTC SDK calls: the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls that the SDK makes, with no media. */
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
