/* Stand-in for the WebRTC Android library (org.webrtc): its Maven Central build (io.github.webrtc-sdk:android) binds a native engine that loads only on Android, not in the JVM that runs Robolectric; the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

/** The cameras that android.hardware.Camera reports, named as WebRTC names them. */
public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator() {
        this(true);
    }

    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        int count = android.hardware.Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(i, info);
            names[i] = "Camera " + i + ", Facing " + (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back")
                    + ", Orientation " + info.orientation;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return deviceName != null && deviceName.contains("Facing front");
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return deviceName != null && deviceName.contains("Facing back");
    }
}
