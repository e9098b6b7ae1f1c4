/* Stand-in for the engine's speech excitation (ndrtc.speechexcite), which no Maven Central package serves: the observer of the speakers that the engine hears. */
package ndrtc.speechexcite;

public interface SpeechExcitationInfoObserver {
    void onSpeecherEnabled(long ssrc, int volume);

    void onSpeecherDisabled(long ssrc);

    void onVolumeUpdated(long ssrc, int volume);

    void onSpeecherChanged(long ssrc);
}
