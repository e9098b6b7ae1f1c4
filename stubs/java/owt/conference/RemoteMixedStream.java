/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media engine and its conference connection are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.conference;

import org.json.JSONObject;

public final class RemoteMixedStream extends RemoteStream {
    RemoteMixedStream(JSONObject streamInfo) {
        super(streamInfo);
    }
}
