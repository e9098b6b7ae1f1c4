/*
 * Represents one live stream parsed from JSON. Its id comes from "liveid" and its source from
 * "sourceid". Observer registration and notification work the same way as in Device. updateInfo
 * reads nothing from the JSON it receives and only fires onUpdated when asked.
 */
package owt.conference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Live {
  public interface LiveObserver {
    void onUpdated();
    void onRemoved();
  }

  public final String id;
  public final String sourceId;

  public Live(JSONObject liveStreamJson) throws JSONException {
    // A missing "liveid" throws JSONException. A missing "sourceid" becomes an empty string.
    this.id = liveStreamJson.getString("liveid");
    this.sourceId = liveStreamJson.optString("sourceid");
  }

  private List<LiveObserver> observers;
  public void addObserver(LiveObserver observer) {
    if (observers == null) {
      observers = new ArrayList<>();
    }

    if (!observers.contains(observer)) {
      observers.add(observer);
    }
  }

  public void removeObserver(LiveObserver observer) {
    if (observers != null) {
      observers.remove(observer);
    }
  }

  void update() {
    if (observers != null) {
      for (LiveObserver observer : observers) {
        observer.onUpdated();
      }
    }
  }

  void remove() {
    if (observers != null) {
      for (LiveObserver observer : observers) {
        observer.onRemoved();
      }
    }
  }

  /** Notifies observers of an update if requested.
   *
   * @param liveStreamJson live info from the server (not read)
   * @param emitEvent whether emit update event to application
   */
  void updateInfo(JSONObject liveStreamJson, boolean emitEvent) {
    // With emitEvent false the call does nothing, because no field is updated from the JSON.
    if (emitEvent) {
      this.update();
    }
  }
}
