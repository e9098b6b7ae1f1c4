/* Stand-in for the WebRTC library (org.webrtc), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** The tracks of a stream; the stand-in carries none. */
public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
}
