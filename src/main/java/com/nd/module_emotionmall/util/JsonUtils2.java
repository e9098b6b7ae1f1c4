/*
 * Converts between flat string maps and JSON object text using org.json.
 */
package com.nd.module_emotionmall.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

  /**
   * Map -> Json
   *
   * @param map Map
   */
  public static final String mapToJson(Map<String, String> map) {
    // A null map gives null rather than "{}"; an empty map gives "{}".
    if (map == null) {
      return null;
    }

    JSONObject jsonObject = new JSONObject(map);

    return jsonObject.toString();
  }

  /**
   * jsonStr -> Map<K="String", V = "String"> </>
   *
   * @param jsonStr， String
   */
  public static final Map<String, String> jsonToMap(String jsonStr) {
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      Map<String, String> resultMap = new HashMap<String, String>();
      Iterator<String> iterator = jsonObject.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        // Every value is turned into a string, so the number 3 becomes "3" and a nested object
        // becomes its JSON text.
        resultMap.put(key, String.valueOf(jsonObject.get(key)));
      }
      return resultMap;
    } catch (JSONException e) {
      // Malformed input is logged, and the method returns null.
      Log.e("JsonUtil", "jsonStr2Map: ", e);
    }
    return null;
  }

}
