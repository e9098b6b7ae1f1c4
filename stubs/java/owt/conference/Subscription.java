/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media engine and its conference connection are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.conference;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Subscription {
    public interface SubscriptionObserver {
        default void onEnded() {
        }

        default void onError(owt.base.OwtError error) {
        }

        default void onMute(MediaConstraints.TrackKind trackKind, boolean local) {
        }

        default void onUnmute(MediaConstraints.TrackKind trackKind, boolean local) {
        }
    }

    public final String id;
    private final List<SubscriptionObserver> observers = new CopyOnWriteArrayList<>();
    private boolean ended;

    /** The session of the peer connection that carries it, and the client that subscribed. */
    final String sessionId;
    private final ConferenceClient client;

    Subscription(String id) {
        this(id, null, null);
    }

    Subscription(String id, String sessionId, ConferenceClient client) {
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

    public void addObserver(SubscriptionObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(SubscriptionObserver observer) {
        observers.remove(observer);
    }

    public void mute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback) {
        for (SubscriptionObserver observer : observers) {
            observer.onMute(trackKind, true);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void unmute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback) {
        for (SubscriptionObserver observer : observers) {
            observer.onUnmute(trackKind, true);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Stops the subscription as stop() does; the flag asks for no more than that of a stand-in that holds no media. */
    public void stop(boolean release) {
        stop();
    }

    public void stop() {
        onEnded();
    }

    /** The subscription has ended: its observers hear it once. */
    void onEnded() {
        if (!ended) {
            ended = true;
            for (SubscriptionObserver observer : observers) {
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
