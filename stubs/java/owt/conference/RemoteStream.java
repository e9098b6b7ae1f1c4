/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media engine and its conference connection are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.conference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RemoteStream extends owt.base.RemoteStream {
    public enum StreamStatus { ACTIVE, INACTIVE }

    StreamStatus videoStatus = StreamStatus.ACTIVE;
    StreamStatus audioStatus = StreamStatus.ACTIVE;
    public String audioDeviceId = "0";
    public String videoDeviceId = "0";
    public PublicationSettings publicationSettings;
    public SubscriptionCapabilities extraSubscriptionCapability;

    /** The settings that the stream is published with: one entry a video layer, none with no media. */
    public static class PublicationSettings {
        public final List<VideoPublicationSettings> videoPublicationSettings = new ArrayList<>();
    }

    public static class VideoPublicationSettings {
        public int resolutionWidth;
        public int resolutionHeight;
    }

    /** The resolutions that a subscriber may ask for ({width, height} each). */
    public static class SubscriptionCapabilities {
        public final VideoSubscriptionCapabilities videoSubscriptionCapabilities = new VideoSubscriptionCapabilities();
    }

    public static class VideoSubscriptionCapabilities {
        public final List<HashMap<String, Integer>> resolutions = new ArrayList<>();
    }

    RemoteStream(JSONObject streamInfo) {
        this.id = streamInfo.optString("id");
        JSONObject info = streamInfo.optJSONObject("info");
        this.origin = info == null ? null : info.optString("owner", null);
        JSONObject media = streamInfo.optJSONObject("media");
        String video = media != null && media.optJSONObject("video") != null
                ? media.optJSONObject("video").optJSONObject("source") != null ? media.optJSONObject("video").optJSONObject("source").optString("video") : "camera" : null;
        String audio = media != null && media.optJSONObject("audio") != null
                ? media.optJSONObject("audio").optJSONObject("source") != null ? media.optJSONObject("audio").optJSONObject("source").optString("audio") : "mic" : null;
        this.streamSourceInfo = new StreamSourceInfo(video == null ? null : StreamSourceInfo.VideoSourceInfo.get(video),
                audio == null ? null : StreamSourceInfo.AudioSourceInfo.get(audio));
    }

    public String getAudioDeviceId() {
        return audioDeviceId;
    }

    public String getVideoDeviceId() {
        return videoDeviceId;
    }

    public JSONObject getExtra() {
        return extraInfo;
    }

    public StreamStatus getVideoStatus() {
        return videoStatus;
    }

    public StreamStatus getAudioStatus() {
        return audioStatus;
    }

    void setStatus(boolean video, StreamStatus status) {
        if (video) {
            videoStatus = status;
        } else {
            audioStatus = status;
        }
    }
}
