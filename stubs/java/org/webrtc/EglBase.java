/* Stand-in for the WebRTC Android library (org.webrtc): its Maven Central build (io.github.webrtc-sdk:android) binds a native engine that loads only on Android, not in the JVM that runs Robolectric; the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

public interface EglBase {
    int[] CONFIG_PLAIN = new int[0];
    int[] CONFIG_RGBA = new int[0];
    int[] CONFIG_PIXEL_BUFFER = new int[0];
    int[] CONFIG_PIXEL_RGBA_BUFFER = new int[0];
    int[] CONFIG_RECORDABLE = new int[0];

    interface Context {
        long getNativeEglContext();
    }

    static EglBase create() {
        return create(null, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext) {
        return create(sharedContext, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase() {
            private final Context context = () -> 0L;

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
