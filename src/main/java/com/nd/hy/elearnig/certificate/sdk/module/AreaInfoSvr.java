/*
 * A single area entry from the server payload: Gson maps "Text" to name and "Id" to id.
 * AreaInfoDao copies both into table rows and derives the parent from the id.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AreaInfoSvr implements Serializable {

    /**
     * Name.
     **/
    @SerializedName("Text")
    private String name;

    /**
     * Id.
     **/
    @SerializedName("Id")
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
