/*
 * Gson-bound server payload for the area tree, with one list per level under the keys "Prov",
 * "City" and "Dist" and a numeric "Version". A missing key leaves its list null, and a missing
 * Version leaves 0. AreaInfoDao.doLocalCache reads the three lists.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AreaInfoResult implements Serializable {

    @SerializedName("City")
    private List<AreaInfoSvr> citySvrList;

    @SerializedName("Prov")
    private List<AreaInfoSvr> provSvrList;

    @SerializedName("Dist")
    private List<AreaInfoSvr> distSvrList;

    @SerializedName("Version")
    private long version = 0;


    public List<AreaInfoSvr> getProvSvrList() {
        return provSvrList;
    }

    public List<AreaInfoSvr> getCitySvrList() {
        return citySvrList;
    }

    public List<AreaInfoSvr> getDistSvrList() {
        return distSvrList;
    }

    public long getVersion() {
        return version;
    }
}
