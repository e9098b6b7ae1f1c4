/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

import org.json.JSONObject;
import org.webrtc.VideoSink;

import java.util.HashMap;
import java.util.Map;

public abstract class Stream {
    protected String id;
    protected StreamSourceInfo streamSourceInfo;
    protected Map<String, String> attributes = new HashMap<>();
    protected boolean audioEnabled = true;
    protected boolean videoEnabled = true;
    protected JSONObject extraInfo;

    public String id() {
        return id;
    }

    public StreamSourceInfo getStreamSourceInfo() {
        return streamSourceInfo;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes == null ? new HashMap<String, String>() : attributes;
    }

    public String audioTrackId() {
        return hasAudio() ? id + "-audio" : null;
    }

    public String videoTrackId() {
        return hasVideo() ? id + "-video" : null;
    }

    public boolean hasAudio() {
        return streamSourceInfo != null && streamSourceInfo.audioSourceInfo != null;
    }

    public boolean hasVideo() {
        return streamSourceInfo != null && streamSourceInfo.videoSourceInfo != null;
    }

    public org.webrtc.MediaStream mediaStream = new org.webrtc.MediaStream();

    public org.webrtc.MediaStream getMediaStream() {
        return mediaStream;
    }
    private final java.util.Set<VideoSink> videoSinks = new java.util.concurrent.CopyOnWriteArraySet<>();

    public void attach(VideoSink videoSink) {
        videoSinks.add(videoSink);
    }

    public void detach(VideoSink videoSink) {
        videoSinks.remove(videoSink);
    }

    public boolean hasAttached(VideoSink videoSink) {
        return videoSinks.contains(videoSink);
    }

    public void disableAudio() {
        audioEnabled = false;
    }

    public void enableAudio() {
        audioEnabled = true;
    }

    public void disableVideo() {
        videoEnabled = false;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public static class StreamSourceInfo {
        public final VideoSourceInfo videoSourceInfo;
        public final AudioSourceInfo audioSourceInfo;

        public StreamSourceInfo(VideoSourceInfo videoSourceInfo, AudioSourceInfo audioSourceInfo) {
            this.videoSourceInfo = videoSourceInfo;
            this.audioSourceInfo = audioSourceInfo;
        }

        public enum VideoSourceInfo {
            CAMERA("camera"), SCREEN_CAST("screen-cast"), RAW_FILE("raw-file"), ENCODED_FILE("encoded-file"), MIXED("mixed"), WHITEBOARD("whiteboard");

            public final String type;

            VideoSourceInfo(String type) {
                this.type = type;
            }

            public static VideoSourceInfo get(String type) {
                for (VideoSourceInfo info : values()) {
                    if (info.type.equals(type)) {
                        return info;
                    }
                }
                return null;
            }
        }

        public enum AudioSourceInfo {
            MIC("mic"), SCREEN_CAST("screen-cast"), FILE("raw-file"), MIXED("mixed");

            public final String type;

            AudioSourceInfo(String type) {
                this.type = type;
            }

            public static AudioSourceInfo get(String type) {
                for (AudioSourceInfo info : values()) {
                    if (info.type.equals(type)) {
                        return info;
                    }
                }
                return null;
            }
        }
    }
}
