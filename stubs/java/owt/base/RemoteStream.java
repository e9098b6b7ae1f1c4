/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RemoteStream extends Stream {
    protected String origin;
    protected final List<StreamObserver> observers = new CopyOnWriteArrayList<>();

    public String origin() {
        return origin;
    }

    /** The media of the stream, once its peer connection has received it. */
    public void setMediaStream(org.webrtc.MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    public void addObserver(StreamObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(StreamObserver observer) {
        observers.remove(observer);
    }

    protected boolean ended;

    public boolean isEnded() {
        return ended;
    }

    public void onEnded() {
        ended = true;
        for (StreamObserver observer : observers) {
            observer.onEnded();
        }
    }

    public interface StreamObserver {
        void onEnded();

        void onUpdated();

        default void onMute(MediaConstraints.TrackKind trackKind) {
        }

        default void onUnmute(MediaConstraints.TrackKind trackKind) {
        }
    }
}
