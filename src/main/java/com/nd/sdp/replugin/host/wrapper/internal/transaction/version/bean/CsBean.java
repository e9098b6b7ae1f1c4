/*
 * Holds the single cs_url value from the first update response, bound by Gson under the cs_url
 * key; getUpdateBeanList uses it as the address of the next request.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CsBean{

    @Expose
    @SerializedName("cs_url")
    private String cs_url;

    public void setCs_url(String cs_url) {
        this.cs_url = cs_url;
    }

    public String getCs_url() {
        return cs_url;
    }
}
