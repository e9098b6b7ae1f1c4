/*
 * Holds one location's latitude, longitude, address and administrative region array in final
 * fields set once by the constructor, and returns each unchanged through the IActLocation getters.
 */
package com.nd.sdp.social3.activitypro.lbs;

import com.nd.sdp.social3.activitypro.lbs.entity.Area;

public class ActLocation implements IActLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddress;
    private final Area[] mIActRegions;

    public ActLocation(double latitude, double longitude,String address,Area[] actArea){
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
        // The array reference is stored as passed, with no copy or null check, so later changes
        // the caller makes to its elements show through getCurrentAdministrativeRegions.
        mIActRegions = actArea;
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    @Override
    public Area[] getCurrentAdministrativeRegions() {
        return mIActRegions;
    }
}
