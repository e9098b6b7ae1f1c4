/*
 * Serializes a string map to JSON with its keys in ascending order, and removes a key from a map
 * while accepting a null map.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

public class MapUtil {
    private static final String TAG = MapUtil.class.getSimpleName();

    /**
     * 对Map按Key正序排序后转换成json字符串
     */
    public static String mapToString(Map<String, String> map) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Sorting by key makes the output independent of the map's iteration order, e.g. a map
        // holding b=2 and a=1 becomes {"a":"1","b":"2"}; a new mapper is built on every call.
        objectMapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);

        try {
            return objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // Reached only when serialization throws, so callers get an empty string rather than null.
        return "";
    }

    public static void removeValue(Map<String, String> map,String key){
        if(map == null){
            return;
        }
        if(map.containsKey(key)){
            map.remove(key);
        }
    }
}
