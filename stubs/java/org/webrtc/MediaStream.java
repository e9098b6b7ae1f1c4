/* Stand-in for the WebRTC Android library (org.webrtc): its Maven Central build (io.github.webrtc-sdk:android) binds a native engine that loads only on Android, not in the JVM that runs Robolectric; the media engine, camera and microphone are devices and are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The tracks of a stream; the stand-in carries none. */
public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id = UUID.randomUUID().toString();

    /** The stream's label: the engine gives each stream its own. */
    public String getId() {
        return id;
    }

    /** The mid of the transceiver that a remote stream came in on; the stand-in's streams came in on none. */
    public String mid() {
        return null;
    }
}
