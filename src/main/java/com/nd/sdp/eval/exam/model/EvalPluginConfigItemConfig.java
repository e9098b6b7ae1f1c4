/*
 * An int type alongside an untyped value that Gson fills with generic objects (maps, lists,
 * strings, doubles). Callers compare type with these constants before casting value.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvalPluginConfigItemConfig implements Serializable {

    public static final int TYPE_BASIC = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_RANGE = 2;

    @SerializedName("type")
    private int type;

    @SerializedName("value")
    private Object value;

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
