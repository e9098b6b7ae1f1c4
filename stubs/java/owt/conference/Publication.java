/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media engine and its conference connection are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.conference;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Publication {
    public interface PublicationObserver {
        default void onEnded() {
        }

        default void onError(owt.base.OwtError error) {
        }

        default void onMute(MediaConstraints.TrackKind trackKind) {
        }

        default void onUnmute(MediaConstraints.TrackKind trackKind) {
        }
    }

    private final String id;
    private final List<PublicationObserver> observers = new CopyOnWriteArrayList<>();
    private boolean ended;

    /** The session of the peer connection that carries it, and the client that published it. */
    final String sessionId;
    private final ConferenceClient client;

    Publication(String id) {
        this(id, null, null);
    }

    Publication(String id, String sessionId, ConferenceClient client) {
        this.id = id;
        this.sessionId = sessionId;
        this.client = client;
    }

    ConferenceClient getClient() {
        return client;
    }

    public String id() {
        return id;
    }

    public void addObserver(PublicationObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(PublicationObserver observer) {
        observers.remove(observer);
    }

    public void mute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback) {
        for (PublicationObserver observer : observers) {
            observer.onMute(trackKind);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void unmute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback) {
        for (PublicationObserver observer : observers) {
            observer.onUnmute(trackKind);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void stop() {
        onEnded();
    }

    /** The publication has ended: its observers hear it once. */
    void onEnded() {
        if (!ended) {
            ended = true;
            for (PublicationObserver observer : observers) {
                observer.onEnded();
            }
        }
    }

    /** The stand-in carries no media, so its report holds no stats. */
    public void getStats(ActionCallback<org.webrtc.RTCStatsReport> callback) {
        if (callback != null) {
            callback.onSuccess(new org.webrtc.RTCStatsReport(System.currentTimeMillis() * 1000, new java.util.HashMap<String, org.webrtc.RTCStats>()));
        }
    }
}
