/* Stand-in for the WebRTC Android library (org.webrtc): its Maven Central build (io.github.webrtc-sdk:android) binds a native engine that loads only on Android, not in the JVM that runs Robolectric; the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

import android.content.Context;

public class Camera2Capturer extends CameraCapturer {
    public Camera2Capturer(Context context, String cameraName, CameraEventsHandler eventsHandler) {
        super(cameraName, eventsHandler, new Camera2Enumerator(context));
    }
}
