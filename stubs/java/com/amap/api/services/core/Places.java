// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: the places that the stand-in searches answer from. It starts empty; the
// app's own calls add none, so a run or a test adds the places it needs. The searches work out
// their answers from these places and what they are sent: names that hold the keyword, places
// within the radius nearest first, the nearest place's address, the district whose places a name
// matches.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    private static final List<PoiItem> PLACES = new ArrayList<>();

    private Places() {
    }

    public static synchronized PoiItem add(String id, double latitude, double longitude, String title, String snippet,
                                           String province, String city, String district, String cityCode) {
        PoiItem item = new PoiItem(id, new LatLonPoint(latitude, longitude), title, snippet);
        item.setProvinceName(province);
        item.setCityName(city);
        item.setAdName(district);
        item.setCityCode(cityCode);
        PLACES.add(item);
        return item;
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    public static synchronized List<PoiItem> all() {
        return new ArrayList<>(PLACES);
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
