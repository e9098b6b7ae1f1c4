package com.nd.sdp.social3.activitypro.lbs.entity;

/**
 * An administrative region of a location (country, province, city, district, road): its name and, once looked up,
 * its code.
 */
public class Area {
    private long areaId;
    private String areaName;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
