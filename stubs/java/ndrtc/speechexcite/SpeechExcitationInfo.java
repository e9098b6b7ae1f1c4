/* Stand-in for the engine's speech excitation (ndrtc.speechexcite), which no Maven Central package serves: the media engine is a device and is not rebuilt; it keeps who is muted and the observer, and hears no speech. */
package ndrtc.speechexcite;

public class SpeechExcitationInfo {
    private static boolean localMicrophoneMuted;
    private static SpeechExcitationInfoObserver observer;

    public static synchronized void setLocalMicrophoneMuted(boolean muted) {
        localMicrophoneMuted = muted;
    }

    public static synchronized boolean isLocalMicrophoneMuted() {
        return localMicrophoneMuted;
    }

    public static synchronized void resetSpeecher() {
    }

    public static synchronized void setSpeechExcitationInfoObserver(SpeechExcitationInfoObserver speechObserver) {
        observer = speechObserver;
    }

    public static synchronized void removeSpeechExcitationInfoObserver() {
        observer = null;
    }
}
