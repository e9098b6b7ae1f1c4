/* Stand-in for the Open WebRTC Toolkit conference client (owt.conference), which no Maven Central package serves: the media engine and its conference connection are not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.conference;

import owt.base.ActionCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A numbered resource of a category (a seat, a device) that a member is assigned to. */
public final class Resource {
    public enum ResourceStatus { AVAILABLE, ASSIGNED, UNKNOWN }

    public interface ResourceObserver {
        void onStatusUpdated();
    }

    public final String category;
    public final String no;
    public ResourceStatus status = ResourceStatus.AVAILABLE;
    public String userId;
    public String deviceType;
    public String role;
    public String assignMode;
    private final List<ResourceObserver> observers = new CopyOnWriteArrayList<>();

    Resource(String category, String no) {
        this.category = category;
        this.no = no;
    }

    public void addObserver(ResourceObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(ResourceObserver observer) {
        observers.remove(observer);
    }

    private void update(ResourceStatus newStatus, String newUserId, String newDeviceType) {
        status = newStatus;
        userId = newUserId;
        deviceType = newDeviceType;
        for (ResourceObserver observer : observers) {
            observer.onStatusUpdated();
        }
    }

    public void assign(String userId, String deviceType, ActionCallback<Void> callback) {
        if (status == ResourceStatus.ASSIGNED) {
            callback.onFailure(new owt.base.OwtError("resource " + category + "/" + no + " is assigned"));
            return;
        }
        update(ResourceStatus.ASSIGNED, userId, deviceType);
        callback.onSuccess(null);
    }

    public void exchange(String userId, String deviceType, ActionCallback<Void> callback) {
        update(ResourceStatus.ASSIGNED, userId, deviceType);
        callback.onSuccess(null);
    }

    public void release(boolean autoAssign, ActionCallback<Void> callback) {
        update(ResourceStatus.AVAILABLE, null, null);
        callback.onSuccess(null);
    }
}
