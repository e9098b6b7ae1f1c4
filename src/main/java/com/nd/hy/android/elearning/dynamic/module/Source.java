package com.nd.hy.android.elearning.dynamic.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Where a dynamic comes from: its content, a map whose keys depend on the dynamic's category.
 */
public class Source implements Serializable {
    @SerializedName("content")
    private HashMap<String, Object> content;

    public HashMap<String, Object> getContent() {
        return content;
    }
}
