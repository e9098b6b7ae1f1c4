// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: reverse geocoding. The address of a coordinate is that of the nearest place in
// Places (any distance when the radius is 0); with no places the answer has no address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        PoiItem nearest = null;
        double best = Double.MAX_VALUE;
        for (PoiItem item : Places.all()) {
            double d = Places.distance(query.getPoint(), item.getLatLonPoint());
            if (d < best && (query.getRadius() <= 0 || d <= query.getRadius())) {
                best = d;
                nearest = item;
            }
        }
        if (nearest == null) {
            return new RegeocodeAddress(null, "", "", "");
        }
        return new RegeocodeAddress(nearest.getProvinceName() + nearest.getCityName() + nearest.getAdName() + nearest.getSnippet(),
                nearest.getProvinceName(), nearest.getCityName(), nearest.getAdName());
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        MAIN.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
