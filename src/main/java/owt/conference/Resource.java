/*
 * Models one numbered item within a category, with its status, holder user and device type read
 * from JSON and later refreshed by the client. assign, exchange and release all go through change,
 * which sends a "resource" signaling message and reports the server's acknowledgement to the
 * callback. onStatusUpdated copies in the new state and then notifies the registered observers.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import io.socket.client.Ack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.OwtError;

public class Resource {

    private static final String TAG = "OWT-Resource";

    public interface ResourceObserver {
        void onStatusUpdated();
    }

    public enum ResourceStatus {
        AVAILABLE, ASSIGNED, UNAVAILABLE;

        /**
         * Only the exact strings "available" and "assigned" are recognised; null, an empty string
         * or any other value maps to UNAVAILABLE.
         */
        public static ResourceStatus get(String value) {
            if (value != null && value.equals("available")) {
                return AVAILABLE;
            } else if (value != null && value.equals("assigned")) {
                return ASSIGNED;
            } else {
                return UNAVAILABLE;
            }
        }
    }

    final ConferenceClient client;
    /**
     * Null until the first addObserver, then a synchronized list, so adds, removes and snapshots
     * from different threads do not interleave.
     */
    List<ResourceObserver> observers;

    String category;
    String no;
    ResourceStatus status;
    String userId;
    String deviceType;
    String role;
    String assignMode;

    /**
     * status, userId, deviceType and role are optional: missing userId and deviceType become null,
     * role becomes an empty string, and a missing status becomes UNAVAILABLE. assignMode is
     * required, so its absence throws JSONException.
     */
    public Resource(ConferenceClient client, String category, String no, JSONObject object) throws JSONException {
        this.client = client;
        this.category = category;
        this.no = no;
        this.status = ResourceStatus.get(object.optString("status"));
        this.userId = object.optString("userId", null);
        this.deviceType = object.optString("deviceType", null);
        this.role = object.optString("role");
        this.assignMode = object.getString("assignMode");
    }

    public String getCategory() {
        return category;
    }

    public String getNo() {
        return no;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getRole() {
        return role;
    }

    public String getAssignMode() {
        return assignMode;
    }

    public void addObserver(ResourceObserver observer) {
        if (observers == null) {
            observers = Collections.synchronizedList(new ArrayList<>());
        }
        // Skips an observer already present, so each one is notified once per update.
        if (observers.contains(observer)) return;
        observers.add(observer);
    }

    public void removeObserver(ResourceObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void assign(String userId, String deviceType, ActionCallback<Void> callback) {
        change("assigned", userId, deviceType, callback);
    }

    public void exchange(String userId, String deviceType, ActionCallback<Void> callback) {
        change("exchange", userId, deviceType, callback);
    }

    public void release(boolean auto, ActionCallback<Void> callback) {
        // auto selects between the two release change types; user and device are passed as null.
        change(auto ? "releasedAuto" : "released", null, null, callback);
    }

    private void change(String changeType, String userId, String deviceType, ActionCallback<Void> callback) {
        Logger.info(TAG, "change " + changeType + " userId:" + userId  + " deviceType:" + deviceType);
        // A first ack argument equal to "ok" means success; anything else is a failure, and the
        // second argument is used as the error text.
        Ack ack = args -> {
            if (args[0].equals("ok")) {
                if (null != callback) {
                    client.getCallbackExecutor().execute(() -> callback.onSuccess(null));//invoke at callback thread
                }
            } else {
                client.triggerCallback(callback, new OwtError(args[1].toString()));
            }
        };
        try {
            // Builds {category, item: {changeType, no, userId, deviceType}}; with org.json a null
            // value leaves its key out, so a release sends no userId or deviceType.
            JSONObject object = new JSONObject();
            object.put("category", this.category);
            JSONObject object2 = new JSONObject();
            object2.put("changeType", changeType);
            object2.put("no", this.no);
            object2.put("userId", userId);
            object2.put("deviceType", deviceType);
            object.put("item", object2);
            client.innerSendSignalingMessage("resource", object, ack);
        } catch (JSONException e) {
            // Only a failure while building the JSON lands here, and in that case no message is
            // sent.
            callback.onFailure(new OwtError(e.getMessage()));
        }
    }

    /**
     * Replaces the fields before notifying, so observers that call the getters see the new values;
     * the loop walks an array copy, so an observer may add or remove observers during the
     * callback.
     */
    void onStatusUpdated(ResourceStatus status, String userId, String deviceType) {
        Logger.info(TAG, "onStatusUpdated " + status + " " + userId + " " + deviceType);
        this.status = status;
        this.userId = userId;
        this.deviceType = deviceType;
        if (null != observers) {
            for (ResourceObserver observer : observers.toArray(new ResourceObserver[0])) {
                observer.onStatusUpdated();
            }
        }
    }
}
