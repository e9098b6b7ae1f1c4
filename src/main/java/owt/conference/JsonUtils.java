/*
 * Static helpers read typed values from an org.json JSONObject, falling back to a default when the
 * object is null or the key is absent. Expectations are checked through DCHECK. The scalar getters
 * hand a JSONException to DCHECK; unless that throws, they return the default. getString drops the
 * exception silently. getObj and getArray return null when the key is missing or holds the wrong
 * type, and log that failure only when the value was not required.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static owt.base.CheckCondition.DCHECK;

final class JsonUtils {

  /**
   * The null default marks the key as required and yields null when it is absent.
   */
  static String getString(JSONObject obj, String key) {
    return getString(obj, key, null);
  }

  static String getString(JSONObject obj, String key, String defaultValue) {
    String ret = defaultValue;
    if (obj != null) {
      try {
        // Only a null default makes the key mandatory. With a non-null default, a missing key is
        // an expected case, for example getString(obj, "k", "") returns "".
        if (null == defaultValue) {
          DCHECK(obj.has(key));
        }
        if (obj.has(key)) {
          ret = obj.getString(key);
        } else {
          ret = defaultValue;
        }
      } catch (JSONException e) {
      }
    }
    return ret;
  }

  static int getInt(JSONObject obj, String key, int defaultValue) {
    int ret = defaultValue;
    if (obj != null) {
      try {
        if (obj.has(key)) {
          ret = obj.getInt(key);
        }
      } catch (JSONException e) {
        DCHECK(e);
      }
    }
    return ret;
  }

  static long getLong(JSONObject obj, String key, long defaultValue) {
    long ret = defaultValue;
    if (obj != null) {
      try {
        if (obj.has(key)) {
          ret = obj.getLong(key);
        }
      } catch (JSONException e) {
        DCHECK(e);
      }
    }
    return ret;
  }

  static boolean getBoolean(JSONObject obj, String key, boolean defaultValue) {
    boolean ret = defaultValue;
    if (obj != null) {
      try {
        if (obj.has(key)) {
          ret = obj.getBoolean(key);
        }
      } catch (JSONException e) {
        DCHECK(e);
      }
    }
    return ret;
  }

  static JSONObject getObj(JSONObject obj, String key) {
    return getObj(obj, key, false);
  }

  /**
   * required only changes how a failure is reported: DCHECK on a missing key instead of a log
   * entry. In both cases a missing key or a non-object value returns null.
   */
  static JSONObject getObj(JSONObject obj, String key, boolean required) {
    DCHECK(obj);
    DCHECK(key);
    JSONObject object = null;
    try {
      if (required) {
        DCHECK(obj.has(key));
      }
      // getJSONObject throws when the key is absent or the value is not an object, which leaves
      // object null.
      object = obj.getJSONObject(key);
    } catch (JSONException e) {
      if (!required) {
        Logger.error("OWT","getObj failed: " + e.getMessage(), e);
      }
    }
    return object;
  }

  static JSONArray getArray(JSONObject obj, String key) {
    return getArray(obj, key, false);
  }

  static JSONArray getArray(JSONObject obj, String key, boolean required) {
    DCHECK(obj);
    DCHECK(key);
    JSONArray array = null;
    try {
      if (required) {
        DCHECK(obj.has(key));
      }
      // getJSONArray throws when the key is absent or the value is not an array, which leaves
      // array null.
      array = obj.getJSONArray(key);
    } catch (JSONException e) {
      if (!required) {
        Logger.error("OWT","getArray failed: " + e.getMessage(), e);
      }
    }
    return array;
  }
}
