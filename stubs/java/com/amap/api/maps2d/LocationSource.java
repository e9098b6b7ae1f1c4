// Stand-in for the map maker's 2D map SDK (com.amap.api.maps2d), a map renderer that is not rebuilt: the source of the my-location layer.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
