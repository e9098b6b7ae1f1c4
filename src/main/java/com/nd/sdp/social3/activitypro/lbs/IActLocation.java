/*
 * Read-only contract for a location: its coordinates, address text and region array, implemented
 * by ActLocation.
 */
package com.nd.sdp.social3.activitypro.lbs;

import com.nd.sdp.social3.activitypro.lbs.entity.Area;

public interface IActLocation{
    double getLatitude();

    double getLongitude();

    String getAddress();

    /**
     * @see Area
     * @return  获取当前地址与各级行政区域对应关系数组
     */
    Area[] getCurrentAdministrativeRegions();


}
