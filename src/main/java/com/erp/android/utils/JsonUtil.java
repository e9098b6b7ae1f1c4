/*
 * Static helpers that use fastjson to convert between JSON text and Java objects or lists.
 */
package com.erp.android.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {
    public static <T> T getObject(final String content, final Class<T> t) {
        T result = null;
        try {
            // Any parsing failure is logged and turned into a null result, so callers cannot tell
            // bad input from a JSON null.
            result = JSONObject.parseObject(content, t);
        } catch (Exception e) {
            Log.i("JsonUtil", t + "转 JSON 失败");
        }
        return result;
    }


    public static <T> String getJson(final T object) {
        return JSONObject.toJSONString(object);
    }

    /**
     * 将list转换为json
     * @param list
     * @param <T>
     * @return
     */
    public static <T> String listToJson(List<T> list){
        return JSON.toJSONString(list);
    }

    /**
     * 描述:json转list
     *
     * @param json
     * @param t
     * @return
     */
    public static <T> List<T> jsonToList(String json, Class<T> t) {

        // Unlike getObject, this catches no exceptions, so malformed JSON reaches the caller;
        // AssetsUtil depends on this path.
        List<T> object = JSONArray.parseArray(json,t);
        return object;
    }
}
