/* Stand-in for the WebRTC library (org.webrtc), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

import android.content.Context;

public class Camera2Capturer extends CameraCapturer {
    public Camera2Capturer(Context context, String cameraName, CameraEventsHandler eventsHandler) {
        super(cameraName, eventsHandler, new Camera2Enumerator(context));
    }
}
