/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media
   engine and its conference connection are not rebuilt. The conference portal that the client speaks to is kept in this
   process: a room per room id holds the members that joined it and the streams they published, and each client of a room
   hears of the others' joins, leaves, updates, streams and messages. The token names the room and the user: Base64 of
   {"room": ROOM, "user": UID}, or a plain token, which is taken as the room with a user of its own. No media flows. */
package owt.conference;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import com.nd.rtc.logger.Logger;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.socket.client.Ack;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.OwtError;

public final class ConferenceClient {
    public interface ConferenceClientObserver {
        default void onStreamAdded(RemoteStream remoteStream) {
        }

        default void onParticipantJoined(Participant participant) {
        }

        default void onMessageReceived(String message, String from, String to) {
        }

        default void onServerDisconnected(OwtError error) {
        }

        default void onServerReconnecting() {
        }

        default void onServerReconnected() {
        }

        default void onConferenceUpdate(Set<String> fields) {
        }

        default void onLiveAdded(Live live) {
        }

        default void onLiveRemoved(String liveId) {
        }

        default void onRecordAdded(Record record) {
        }

        default void onFreeLayoutMessage(JSONObject data) {
        }

        default void onOtherMessage(String type, JSONObject data) {
        }

        default void onRequestReceived(String action, JSONObject data) {
        }

        default void onControlledCallback(String operation, JSONObject data) {
        }

        default void onConferenceOutOfSync() {
        }
    }

    public interface INetworkStatusChanged {
        void onNetworkStatusChanged(JSONObject data);
    }

    /** A room of the portal: its members and streams, and the clients in it. */
    private static final class Room {
        final String id;
        final Map<String, JSONObject> participants = new LinkedHashMap<>();
        final Map<String, JSONObject> streams = new LinkedHashMap<>();
        final List<ConferenceClient> clients = new CopyOnWriteArrayList<>();
        final JSONObject extension = new JSONObject();
        /** The free layout's components by id: the last add of each, with its later data and layout. */
        final Map<String, JSONObject> freeLayout = new LinkedHashMap<>();
        String owner;

        Room(String id) {
            this.id = id;
        }
    }

    private static final Map<String, Room> ROOMS = new HashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final ConferenceClientConfiguration configuration;
    private final List<ConferenceClientObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Resource>> resources = new ConcurrentHashMap<>();
    private final Map<String, Publication> publications = new ConcurrentHashMap<>();
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private Room room;
    private String participantId;
    private ConferenceInfo conferenceInfo;
    private boolean publishSinglePC;
    private boolean subscribeSinglePC;
    private boolean signalingArrive;

    public ConferenceClient(ConferenceClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public void addObserver(ConferenceClientObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(ConferenceClientObserver observer) {
        observers.remove(observer);
    }

    public void setPublishSinglePC(boolean publishSinglePC) {
        this.publishSinglePC = publishSinglePC;
    }

    public boolean isPublishSinglePC() {
        return publishSinglePC;
    }

    public void setSubscribeSinglePC(boolean subscribeSinglePC) {
        this.subscribeSinglePC = subscribeSinglePC;
    }

    public boolean isSubscribeSinglePC() {
        return subscribeSinglePC;
    }

    public void setSignalingArrive(boolean signalingArrive) {
        this.signalingArrive = signalingArrive;
    }

    public synchronized ConferenceInfo info() {
        return conferenceInfo;
    }

    public void join(String token, JSONObject loginInfo, ActionCallback<ConferenceInfo> callback) {
        String roomId;
        String user;
        try {
            JSONObject decoded = new JSONObject(new String(Base64.decode(token, Base64.DEFAULT), StandardCharsets.UTF_8));
            roomId = decoded.getString("room");
            user = decoded.getString("user");
        } catch (IllegalArgumentException | JSONException e) {
            roomId = token;
            user = "user-" + NEXT_ID.getAndIncrement();
        }
        ConferenceInfo info;
        List<ConferenceClient> others;
        Participant joined;
        synchronized (ROOMS) {
            if (room != null) {
                callback.onFailure(new OwtError("already joined"));
                return;
            }
            Room target = ROOMS.get(roomId);
            if (target == null) {
                target = new Room(roomId);
                ROOMS.put(roomId, target);
            }
            JSONObject sent = loginInfo == null ? new JSONObject() : loginInfo.optJSONObject("participant");
            String id = "participant-" + NEXT_ID.getAndIncrement();
            try {
                JSONObject participant = new JSONObject();
                participant.put("id", id);
                participant.put("role", target.participants.isEmpty() ? "presenter" : "guest");
                participant.put("user", user);
                participant.put("userId", user);
                participant.put("deviceType", sent == null ? "android" : sent.optString("deviceType", "android"));
                participant.put("nickname", sent != null && sent.has("nickname") ? sent.getString("nickname") : user);
                participant.put("handL", "down");
                participant.put("permission", new JSONObject()
                        .put("publish", new JSONObject().put("audio", true).put("video", true).put("freeLayout", false))
                        .put("subscribe", new JSONObject().put("audio", true).put("video", true)));
                participant.put("extraInfo", new JSONObject());
                participant.put("extension", sent != null && sent.optJSONObject("extension") != null
                        ? sent.getJSONObject("extension") : new JSONObject());
                if (target.owner == null) {
                    target.owner = user;
                }
                participant.put("createtime", System.currentTimeMillis());
                target.participants.put(id, participant);
                info = new ConferenceInfo(roomJson(target, id));
                joined = new Participant(participant);
            } catch (JSONException e) {
                callback.onFailure(new OwtError(e.getMessage()));
                return;
            }
            others = new ArrayList<>(target.clients);
            target.clients.add(this);
            synchronized (this) {
                room = target;
                participantId = id;
                conferenceInfo = info;
            }
        }
        for (ConferenceClient other : others) {
            other.participantJoined(joined);
        }
        callback.onSuccess(info);
    }

    private static JSONObject roomJson(Room room, String selfId) throws JSONException {
        JSONObject roomInfo = new JSONObject();
        roomInfo.put("id", room.id);
        roomInfo.put("confId", room.id);
        roomInfo.put("owner", room.owner);
        roomInfo.put("mode", "normal");
        roomInfo.put("participants", new JSONArray(room.participants.values()));
        roomInfo.put("streams", new JSONArray(room.streams.values()));
        roomInfo.put("extension", room.extension);
        JSONObject json = new JSONObject();
        json.put("id", selfId);
        json.put("room", roomInfo);
        return json;
    }

    private void participantJoined(Participant participant) {
        ConferenceInfo info = info();
        if (info != null) {
            synchronized (info.participants) {
                info.participants.add(participant);
            }
        }
        for (ConferenceClientObserver observer : observers) {
            observer.onParticipantJoined(participant);
        }
    }

    private void participantLeft(String id) {
        ConferenceInfo info = info();
        if (info == null) {
            return;
        }
        Participant left = null;
        synchronized (info.participants) {
            for (Participant participant : info.participants) {
                if (participant.id.equals(id)) {
                    left = participant;
                }
            }
            info.participants.remove(left);
        }
        if (left != null) {
            left.onLeft();
        }
    }

    private void participantUpdated(JSONObject update, String updateBy) {
        ConferenceInfo info = info();
        if (info == null) {
            return;
        }
        for (Participant participant : new ArrayList<>(info.participants)) {
            if (participant.id.equals(update.optString("id"))) {
                Set<String> fields = participant.updateWithParticipant(update);
                if (!fields.isEmpty()) {
                    participant.onUpdate(fields, updateBy);
                }
            }
        }
    }

    private void streamAdded(JSONObject stream) {
        RemoteStream remoteStream = new RemoteStream(stream);
        ConferenceInfo info = info();
        if (info != null) {
            remoteStream = info.addOrReplace(remoteStream);
        }
        for (ConferenceClientObserver observer : observers) {
            observer.onStreamAdded(remoteStream);
        }
    }

    /**
     * Leaves the room: the portal disconnects this client (its observers hear it without an error); with force the
     * conference is closed, and every other member is disconnected with ERROR_CODE_CONFERENCE_IS_CLOSED.
     */
    public void leave(boolean force) {
        List<ConferenceClient> others = leaveRoom();
        if (others == null) {
            return;
        }
        for (ConferenceClientObserver observer : observers) {
            observer.onServerDisconnected(null);
        }
        if (force) {
            for (ConferenceClient other : others) {
                if (other.leaveRoom() != null) {
                    for (ConferenceClientObserver observer : other.observers) {
                        observer.onServerDisconnected(new OwtError(OwtError.ERROR_CODE_CONFERENCE_IS_CLOSED, "conference is closed"));
                    }
                }
            }
        }
    }

    private List<ConferenceClient> leaveRoom() {
        Room left;
        String id;
        synchronized (this) {
            left = room;
            id = participantId;
            room = null;
            participantId = null;
            conferenceInfo = null;
        }
        if (left == null) {
            return null;
        }
        List<ConferenceClient> others;
        synchronized (ROOMS) {
            left.clients.remove(this);
            left.participants.remove(id);
            for (Map.Entry<String, JSONObject> e : new ArrayList<>(left.streams.entrySet())) {
                if (e.getValue().optJSONObject("info") != null && id.equals(e.getValue().optJSONObject("info").optString("owner"))) {
                    left.streams.remove(e.getKey());
                }
            }
            if (left.clients.isEmpty()) {
                ROOMS.remove(left.id);
            }
            others = new ArrayList<>(left.clients);
        }
        for (Publication publication : publications.values()) {
            publication.stop();
        }
        publications.clear();
        for (Subscription subscription : subscriptions.values()) {
            subscription.stop();
        }
        subscriptions.clear();
        for (ConferenceClient other : others) {
            other.participantLeft(id);
        }
        return others;
    }

    public void publish(LocalStream localStream, ActionCallback<Publication> callback) {
        publish(localStream, null, callback);
    }

    public void publish(LocalStream localStream, PublishOptions options, ActionCallback<Publication> callback) {
        Room current;
        String owner;
        synchronized (this) {
            current = room;
            owner = participantId;
        }
        if (current == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        String id = "stream-" + NEXT_ID.getAndIncrement();
        JSONObject stream = new JSONObject();
        List<ConferenceClient> others;
        try {
            stream.put("id", id);
            stream.put("type", "forward");
            stream.put("info", new JSONObject().put("owner", owner).put("attributes", new JSONObject(localStream.getAttributes())));
            JSONObject media = new JSONObject();
            if (localStream.hasAudio()) {
                media.put("audio", new JSONObject().put("source", new JSONObject().put("audio", localStream.getStreamSourceInfo().audioSourceInfo.type)));
            }
            if (localStream.hasVideo()) {
                media.put("video", new JSONObject().put("source", new JSONObject().put("video", localStream.getStreamSourceInfo().videoSourceInfo.type)));
            }
            stream.put("media", media);
        } catch (JSONException e) {
            callback.onFailure(new OwtError(e.getMessage()));
            return;
        }
        synchronized (ROOMS) {
            current.streams.put(id, stream);
            others = new ArrayList<>(current.clients);
            others.remove(this);
        }
        Publication publication = new Publication(id);
        publications.put(id, publication);
        callback.onSuccess(publication);
        for (ConferenceClient other : others) {
            other.streamAdded(stream);
        }
    }

    public void subscribe(RemoteStream remoteStream, SubscribeOptions options, ActionCallback<Subscription> callback) {
        if (room == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        Subscription subscription = new Subscription("subscription-" + NEXT_ID.getAndIncrement());
        subscriptions.put(remoteStream.id(), subscription);
        callback.onSuccess(subscription);
    }

    public boolean unsubscribe(String streamId) {
        Subscription subscription = subscriptions.remove(streamId);
        if (subscription == null) {
            return false;
        }
        subscription.stop();
        return true;
    }

    public Map<String, Map<String, Resource>> resources() {
        return resources;
    }

    public void syncResources(String category, ActionCallback<Map<String, Resource>> callback) {
        Map<String, Resource> categoryResources = resources.get(category);
        if (categoryResources == null) {
            categoryResources = new ConcurrentHashMap<>();
            resources.put(category, categoryResources);
        }
        callback.onSuccess(categoryResources);
    }

    public void updateParticipant(JSONObject participant, ActionCallback<Void> callback) {
        Room current = room;
        if (current == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        List<ConferenceClient> clients;
        synchronized (ROOMS) {
            JSONObject kept = current.participants.get(participant.optString("id"));
            if (kept == null) {
                callback.onFailure(new OwtError("no participant " + participant.optString("id")));
                return;
            }
            try {
                for (java.util.Iterator<String> keys = participant.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    kept.put(key, participant.get(key));
                }
            } catch (JSONException e) {
                callback.onFailure(new OwtError(e.getMessage()));
                return;
            }
            clients = new ArrayList<>(current.clients);
        }
        for (ConferenceClient client : clients) {
            client.participantUpdated(participant, participantId);
        }
        callback.onSuccess(null);
    }

    public void dropParticipant(JSONObject participant, ActionCallback<Object> callback) {
        Room current = room;
        ConferenceClient dropped = null;
        if (current != null) {
            for (ConferenceClient client : current.clients) {
                if (participant.optString("id").equals(client.participantId)) {
                    dropped = client;
                }
            }
        }
        if (dropped == null) {
            callback.onFailure(new OwtError("no participant " + participant.optString("id")));
            return;
        }
        List<ConferenceClientObserver> droppedObservers = new ArrayList<>(dropped.observers);
        dropped.leaveRoom();
        for (ConferenceClientObserver observer : droppedObservers) {
            observer.onServerDisconnected(new OwtError(participant.optString("msg", "dropped")));
        }
        callback.onSuccess(null);
    }

    public void updateConference(JSONObject data, ActionCallback<Void> callback) {
        Room current = room;
        if (current == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        Set<String> fields = new HashSet<>();
        List<ConferenceClient> clients;
        synchronized (ROOMS) {
            try {
                for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    current.extension.put(key, data.get(key));
                    fields.add(key);
                }
            } catch (JSONException e) {
                callback.onFailure(new OwtError(e.getMessage()));
                return;
            }
            clients = new ArrayList<>(current.clients);
        }
        for (ConferenceClient client : clients) {
            for (ConferenceClientObserver observer : client.observers) {
                observer.onConferenceUpdate(Collections.unmodifiableSet(fields));
            }
        }
        callback.onSuccess(null);
    }

    public void syncConferenceInfo(ActionCallback<ConferenceInfoDiff> callback) {
        callback.onSuccess(new ConferenceInfoDiff());
    }

    public void doParticipantControl(String participantId, String operation, JSONObject data, ActionCallback<Void> callback) {
        if (room == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        callback.onSuccess(null);
    }

    /** Applies a free layout message (add, change, layoutChange, remove) to the room and hands it to the others. */
    public void doFreeLayoutControl(JSONObject data, ActionCallback<Void> callback) {
        Room current;
        String from;
        synchronized (this) {
            current = room;
            from = participantId;
        }
        if (current == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(data.toString()).put("pid", from);
            String id = message.getString("id");
            synchronized (current) {
                JSONObject kept = current.freeLayout.get(id);
                switch (message.optString("type")) {
                    case "add":
                        current.freeLayout.put(id, message);
                        break;
                    case "change":
                        if (kept != null) {
                            kept.put("data", message.get("data"));
                        }
                        break;
                    case "layoutChange":
                        if (kept != null) {
                            kept.put("layout", message.get("layout"));
                        }
                        break;
                    case "remove":
                        current.freeLayout.remove(id);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            callback.onFailure(new OwtError(e.getMessage()));
            return;
        }
        for (ConferenceClient client : current.clients) {
            if (client != this) {
                for (ConferenceClientObserver observer : client.observers) {
                    observer.onFreeLayoutMessage(message);
                }
            }
        }
        callback.onSuccess(null);
    }

    /** The room's free layout: {"result": [each component's id, component, data and layout]}. */
    public void syncFreeLayoutMessage(JSONObject data, ActionCallback<JSONObject> callback) {
        Room current = room;
        if (current == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        JSONArray result = new JSONArray();
        try {
            synchronized (current) {
                for (JSONObject kept : current.freeLayout.values()) {
                    result.put(new JSONObject(kept.toString()));
                }
            }
            callback.onSuccess(new JSONObject().put("result", result));
        } catch (JSONException e) {
            callback.onFailure(new OwtError(e.getMessage()));
        }
    }

    /** Sends a text message to every other member of the room. */
    public void send(String message, ActionCallback<Void> callback) {
        deliver(null, message, callback);
    }

    /** Sends a text message to the member of that participant id. */
    public void send(String participantId, String message, ActionCallback<Void> callback) {
        deliver(participantId, message, callback);
    }

    private void deliver(String to, String message, ActionCallback<Void> callback) {
        Room current;
        String from;
        synchronized (this) {
            current = room;
            from = participantId;
        }
        if (current == null) {
            if (callback != null) {
                callback.onFailure(new OwtError("not in a conference"));
            }
            return;
        }
        List<ConferenceClient> receivers = new ArrayList<>();
        for (ConferenceClient client : current.clients) {
            if (client != this && (to == null || to.equals(client.participantId))) {
                receivers.add(client);
            }
        }
        if (to != null && receivers.isEmpty()) {
            if (callback != null) {
                callback.onFailure(new OwtError("no participant " + to));
            }
            return;
        }
        for (ConferenceClient client : receivers) {
            for (ConferenceClientObserver observer : client.observers) {
                observer.onMessageReceived(message, from, to == null ? "all" : "me");
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The SDK's callbacks run on the caller's thread here. */
    Executor getCallbackExecutor() {
        return Runnable::run;
    }

    <T> void triggerCallback(ActionCallback<T> callback, OwtError error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    <T> void triggerCallback(ActionCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /*
     * The publish and subscribe queues of a client that sends media over peer connections: a request waits in its
     * queue, the track id that the portal gives a stream being added comes through trackAddedPublishs, and the
     * channels carry the streams. The stand-in publishes and subscribes at once (publish, subscribe above) and carries
     * no media, so it makes no channel and queues nothing.
     */
    final Map<String, BehaviorSubject<String>> trackAddedPublishs = new ConcurrentHashMap<>();
    final BlockingQueue<PublishObj> publishObjQueue = new LinkedBlockingQueue<>();
    final Queue<SubscribeObj> subscribeObjQueue = new ConcurrentLinkedQueue<>();
    final Subject<Integer> subscribeSubject = PublishSubject.create();
    ConferencePeerConnectionChannel pcPubChannel;
    ConferencePeerConnectionChannel pcSubChannel;

    Map<String, BehaviorSubject<String>> getTrackAddedPublishs() {
        return trackAddedPublishs;
    }

    /** A channel failed: unless it can recover, what it carried ends. */
    void onError(String key, String errorMsg, boolean recoverable) {
        Logger.warn("OWT-Client", "peer connection " + key + " failed: " + errorMsg);
        if (recoverable) {
            return;
        }
        if (pcPubChannel != null && pcPubChannel.key.equals(key)) {
            for (Publication publication : pcPubChannel.publications.values()) {
                publication.onEnded();
            }
        }
        if (pcSubChannel != null && pcSubChannel.key.equals(key)) {
            for (Subscription subscription : pcSubChannel.subscriptions.values()) {
                subscription.onEnded();
            }
        }
    }

    /** A publish request: the stream and the callback that hears its publication. */
    static final class PublishObj {
        final LocalStream localStream;
        final ActionCallback<Publication> callback;

        PublishObj(LocalStream localStream, ActionCallback<Publication> callback) {
            this.localStream = localStream;
            this.callback = callback;
        }
    }

    /** A subscribe request: its id, the remote stream and the callback that hears its subscription. */
    static final class SubscribeObj {
        final String id;
        final RemoteStream remoteStream;
        final ActionCallback<Subscription> callback;

        SubscribeObj(String id, RemoteStream remoteStream, ActionCallback<Subscription> callback) {
            this.id = id;
            this.remoteStream = remoteStream;
            this.callback = callback;
        }
    }

    /**
     * A resource change ({category, item: {changeType, no, userId, deviceType}}) is applied to the room's resource
     * and acknowledged "ok"; a resource that is assigned can't be assigned again.
     */
    void innerSendSignalingMessage(String type, JSONObject message, Ack ack) {
        JSONObject item = message.optJSONObject("item");
        Map<String, Resource> category = resources.get(message.optString("category"));
        Resource resource = category == null || item == null ? null : category.get(item.optString("no"));
        if (!"resource".equals(type) || resource == null) {
            ack.call("error", "no such resource");
            return;
        }
        String changeType = item.optString("changeType");
        if ("assigned".equals(changeType) && resource.getStatus() == Resource.ResourceStatus.ASSIGNED) {
            ack.call("error", "resource " + resource.getCategory() + "/" + resource.getNo() + " is assigned");
            return;
        }
        if (changeType.startsWith("released")) {
            resource.onStatusUpdated(Resource.ResourceStatus.AVAILABLE, null, null);
        } else {
            resource.onStatusUpdated(Resource.ResourceStatus.ASSIGNED, item.optString("userId", null),
                    item.optString("deviceType", null));
        }
        ack.call("ok");
    }

    public void sendSignalingMessage(String type, JSONObject message, ActionCallback<JSONObject> callback) {
        Room current = room;
        if (current == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        for (ConferenceClient client : current.clients) {
            if (client != this) {
                for (ConferenceClientObserver observer : client.observers) {
                    observer.onOtherMessage(type, message);
                }
            }
        }
        callback.onSuccess(new JSONObject());
    }

    public void doLiveControl(String action, JSONObject data, ActionCallback<Void> callback) {
        if (room == null) {
            callback.onFailure(new OwtError("not in a conference"));
            return;
        }
        callback.onSuccess(null);
    }
}
