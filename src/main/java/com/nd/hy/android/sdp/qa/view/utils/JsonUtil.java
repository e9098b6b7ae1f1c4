/*
 * Converts between objects and JSON strings through ClientResourceUtils. Any conversion failure
 * prints its stack trace and gives a null result.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Json与Object转换
 *
 */

public final class JsonUtil {

    /**
     * 把PB对象转换为Json对象
     *
     * @param pbObj 要转换的PB对象
     * @return String
     */
    public static String toJson(Object pbObj) {
        // Null gives null, and any String is returned as it is, without checking that it holds
        // JSON.
        if (pbObj == null) {
            return null;
        } else if (pbObj instanceof String) {
            // 已经是Json 对象直接返回
            return (String) pbObj;
        }
        String result = null;
        try {
            // A ResourceException leaves result null.
            result = ClientResourceUtils.turnObjectToJsonParams(pbObj);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从Json 字串转换为PB对象
     *
     * @param json  PB对象的json格式字串
     * @param clazz PB对象的类型
     * @return pbObj 指定类型的PB对象
     */
    public static <T> T parseObj(String json, Class<T> clazz) {
        // Null or empty input returns null without calling the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T result = null;
        try {
            result = ClientResourceUtils.stringToObj(json, clazz);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return result;
    }

}
