/*
 * Holds a school search response: a "total" count and SchoolInfo entries from "items", mapped by
 * Gson.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolInfoSearchResult {

    @SerializedName("total")
    public int total;

    @SerializedName("items")
    public List<SchoolInfo> schoolInfoList;
}
