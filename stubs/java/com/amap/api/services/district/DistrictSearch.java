// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: the district search. A district is the province, city or district name of places
// in Places; its outline (when asked for) is the box around those places.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) { this.query = query; }
    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) { this.listener = listener; }

    public void searchDistrictAnsy() {
        String name = query.getKeywords();
        double s = 90, w = 180, n = -90, e = -180;
        boolean found = false;
        for (PoiItem item : Places.all()) {
            if (name != null && (name.equals(item.getProvinceName()) || name.equals(item.getCityName()) || name.equals(item.getAdName()))) {
                found = true;
                s = Math.min(s, item.getLatLonPoint().getLatitude());
                n = Math.max(n, item.getLatLonPoint().getLatitude());
                w = Math.min(w, item.getLatLonPoint().getLongitude());
                e = Math.max(e, item.getLatLonPoint().getLongitude());
            }
        }
        ArrayList<DistrictItem> items = new ArrayList<>();
        if (found) {
            String[] outline = query.isShowBoundary()
                    ? new String[]{w + "," + s + ";" + e + "," + s + ";" + e + "," + n + ";" + w + "," + n} : new String[0];
            items.add(new DistrictItem(name, outline));
        }
        final DistrictResult result = new DistrictResult(items, found ? new AMapException("success", 1000)
                : new AMapException("no such district", 1901));
        MAIN.post(() -> {
            if (listener != null) {
                listener.onDistrictSearched(result);
            }
        });
    }
}
