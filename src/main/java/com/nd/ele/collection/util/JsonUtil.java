/*
 * Converts objects to JSON strings and back through ClientResourceUtils, reporting
 * ResourceException only by printing its stack trace and returning null. Null input gives null,
 * and a String is returned as is without being encoded.
 */
package com.nd.ele.collection.util;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * JSON 工具包 
 *
 */
public final class JsonUtil {
    
    /**
     * 将对象变为 json 字符串
     * @param obj 对象
     * @return 返回 json 字符串
     */
    public static String toJson(Object obj) {

        if (obj == null) {
            
            return null;
        }
        
        // A String is assumed to already be JSON and is not quoted.
        if (obj instanceof String) {
            
            return (String) obj;
        }
        
        try {
            
            return ClientResourceUtils.turnObjectToJsonParams(obj);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return null;
    }

    
    
    public static <T> T parseObj(String json, Class<T> clazz) {

        // Null or empty text gives null without calling the parser, so null can mean no input as
        // well as a parse failure.
        if(TextUtils.isEmpty(json)){
            return null;
        }
        
        try {
            
            return ClientResourceUtils.stringToObj(json, clazz);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return null;
    }
}
