// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: a district and its outline ("lng,lat;lng,lat;..." strings).
package com.amap.api.services.district;

public class DistrictItem {
    private final String name;
    private final String[] boundary;

    DistrictItem(String name, String[] boundary) {
        this.name = name;
        this.boundary = boundary;
    }

    public String getName() { return name; }
    public String[] districtBoundary() { return boundary; }
}
