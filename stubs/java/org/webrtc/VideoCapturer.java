/* Stand-in for the WebRTC Android library (org.webrtc), which no Maven Central package serves with the classes the RTC SDK calls: the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls that the SDK makes, with no media. */
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    boolean isScreencast();
}
