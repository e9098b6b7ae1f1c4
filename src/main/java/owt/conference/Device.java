/*
 * Holds one device parsed from a JSON object: an immutable id and type, plus a mutable name and
 * status. It also keeps a list of observers. fromJSONArray builds the list of devices for one
 * type. update() and remove() only forward events to observers and change no fields, so a caller
 * must set name or status before calling update().
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Device {
  public interface DeviceObserver {
    void onUpdated();
    void onRemoved();
  }
  public static final String TYPE_MIC = "mic";
  public static final String TYPE_CAMERA = "camera";

  public static final String STATUS_OPEN = "open";
  public static final String STATUS_CLOSE = "close";

  public final String id;
  public final String type;

  public String name;
  public String status;

  /**
   * A missing "id" makes getString throw JSONException; a missing name becomes "" through
   * optString, and a missing status becomes STATUS_CLOSE.
   */
  public Device(String type, JSONObject deviceJson) throws JSONException {
    this.type = type;
    this.id = deviceJson.getString("id");
    this.name = deviceJson.optString("name");
    this.status = deviceJson.optString("status", STATUS_CLOSE);
  }

  /**
   * A null array gives an empty list. If one element fails to parse, the error is logged and the
   * devices built before it are returned, with the rest of the array skipped.
   */
  public static List<Device> fromJSONArray(String type, JSONArray deviceJsonArray) {
    List<Device> devices = new ArrayList<>();
    if (deviceJsonArray != null) {
      try {
        for (int i = 0; i < deviceJsonArray.length(); i++) {
          devices.add(new Device(type, deviceJsonArray.getJSONObject(i)));
        }
      } catch (Exception e) {
        Logger.error("OWT","parse device failed " + e.getMessage(), e);
      }
    }
    return devices;
  }

  private List<DeviceObserver> observers;
  /**
   * The observer list is created on first use. An observer already present by equals is not added
   * again, so each one is notified once per event.
   */
  public void addObserver(DeviceObserver observer) {
    if (observers == null) {
      observers = new ArrayList<>();
    }

    if (!observers.contains(observer)) {
      observers.add(observer);
    }
  }

  public void removeObserver(DeviceObserver observer) {
    if (observers != null) {
      observers.remove(observer);
    }
  }

  void update() {
    if (observers != null) {
      // Observers are notified in the order they were added.
      for (DeviceObserver observer : observers) {
        observer.onUpdated();
      }
    }
  }

  void remove() {
    if (observers != null) {
      for (DeviceObserver observer : observers) {
        observer.onRemoved();
      }
    }
  }
}
