// Stand-in for the map maker's location SDK (com.amap.api.location): the fix callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
