package com.nd.hy.android.elearning.dynamic.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A dynamic of the dynamics service: its category (a DynamicType or one of DynamicUtil's categories), its
 * publication date and its source.
 */
public class DynamicVo implements Serializable {
    @SerializedName("category")
    private String category;
    @SerializedName("pub_date")
    private String pub_date;
    @SerializedName("source")
    private Source source;

    public String getCategory() {
        return category;
    }

    public String getPub_date() {
        return pub_date;
    }

    public Source getSource() {
        return source;
    }
}
