/*
 * Thin wrappers over fastjson that convert between JSON text and Java objects or lists, with no
 * extra configuration.
 */
package com.erp.service.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {

    /*
     * json 转 java 对象
     *
     * */

    public static <T> T getObject(String json, Class<T> clzss) {
        T objcet = null;
        try {
            // Parse failures are logged and give null instead of an exception.
            objcet = JSONObject.parseObject(json, clzss);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("JsonUtil", clzss + "转 JSON 失败");
        }
        return objcet;
    }

    public static <T> String getJson(T object) {

        String json = JSONObject.toJSONString(object);
        return json;
    }

    public static <T> String listToJson(List<T> list) {
        String json = JSON.toJSONString(list);
        return json;
    }

    public static <T> List<T> jsonToList(String json, Class<T> tclass) {
        // Unlike getObject, a parse failure here reaches the caller as an exception.
        return JSONArray.parseArray(json, tclass);
    }


}
