// Stand-in for the map maker's location SDK (com.amap.api.location). Location is a device, which is
// not rebuilt: the client reports one fixed position (FIXED_*) on the main thread when started, and
// again every interval until it is stopped, unless the option asks for one fix. Its address is the one that the
// reverse-geocoding stand-in finds for it (the nearest of Places), or a fixed one where it knows none.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    public static final double FIXED_LATITUDE = 26.0745;
    public static final double FIXED_LONGITUDE = 119.2965;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AMapLocation lastKnown;

    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = fix();
            lastKnown = fix;
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                MAIN.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The fixed position, with the address fields that the SDK fills when it is asked for them. */
    static AMapLocation fix() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(FIXED_LATITUDE);
        fix.setLongitude(FIXED_LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        fix.setCountry("中国");
        fix.setProvince("福建省");
        fix.setCity("福州市");
        fix.setCityCode("0591");
        fix.setAdCode("350102");
        fix.setDistrict("鼓楼区");
        fix.setRoad("五四路");
        fix.setStreet("五四路");
        fix.setStreetNum("1号");
        // the address that the SDK finds for the position: the map maker's reverse geocoding, where it knows a place
        String found = new GeocodeSearch(null).getFromLocation(new RegeocodeQuery(
                new LatLonPoint(FIXED_LATITUDE, FIXED_LONGITUDE), 0, GeocodeSearch.AMAP)).getFormatAddress();
        fix.setAddress(found != null ? found : "福建省福州市鼓楼区五四路1号");
        return fix;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        MAIN.removeCallbacks(report);
        started = true;
        MAIN.post(report);
    }

    public void stopLocation() {
        started = false;
        MAIN.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
