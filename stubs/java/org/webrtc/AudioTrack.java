/* Stand-in for the WebRTC library (org.webrtc), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

/** An audio track and the playout volume that it is given. */
public class AudioTrack {
    private double volume = 1.0;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
