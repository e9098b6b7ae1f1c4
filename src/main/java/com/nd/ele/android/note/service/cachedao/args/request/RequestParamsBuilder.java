/*
 * Builds a string-keyed request parameter map through chained calls, and each add method decides
 * whether a null or empty value is skipped or stored. build() returns the same map the builder
 * fills, so later add or clear calls on the builder also change a map that was already returned.
 */
package com.nd.ele.android.note.service.cachedao.args.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsBuilder {
    private static final String KEY_MAF_HEADER = "_maf_header";

    private Map<String,Object> mMap;

    private RequestParamsBuilder(){
        mMap = new HashMap<>();
    }

    public static RequestParamsBuilder create(){
        return new RequestParamsBuilder();
    }

    public RequestParamsBuilder clear(){
        mMap.clear();
        return this;
    }

    /**
     * Any non-null value is stored as is, and a repeated key overwrites the earlier value.
     */
    public RequestParamsBuilder addNotNull(String key,Object value){
        if(value != null){
            mMap.put(key, value);
        }
        return this;
    }

    public RequestParamsBuilder addStringNoEmpty(String key, String value){
        if(!TextUtils.isEmpty(value)) {
            mMap.put(key, value);
        }
        return this;
    }

    /**
     * String.valueOf never gives an empty string, so this always stores the number as text; for
     * example, 5 becomes "5".
     */
    public RequestParamsBuilder addIntAllowEmpty(String key,int value){
        return addStringAllowEmpty(key, String.valueOf(value));
    }

    /**
     * A null or empty value is stored as "", so the key is always present in the map.
     */
    public RequestParamsBuilder addStringAllowEmpty(String key, String value){
        if(!TextUtils.isEmpty(value)) {
            mMap.put(key, value);
        }else{
            mMap.put(key, "");
        }
        return this;
    }

    public Map<String,Object> build(){
        return mMap;
    }
}
