/*
 * Geometry and resource helpers for the map view. getDistrictBounds turns the boundary strings of
 * the first district in a search result into point lists using parseBounds and parseLatLng.
 * latLngBoundsArray then folds every point into a single LatLngBounds for camera fitting. The
 * class also builds fixed or point-list bounds, converts dp padding to pixels and turns drawable
 * resources into marker icons.
 */
package com.nd.social.lbs.view.nmap.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图帮助类
 */
public class NMapHelper {

    /**
     * 通过区域内的经纬度来获取LatLngBounds
     *
     * @param positions 经纬度位置
     * @return LatLngBounds
     */
    public static LatLngBounds latLngBoundsArray(List<List<LatLng>> positions) {
        // Every point of every inner list widens the box; a null outer list adds nothing before
        // build().
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (null != positions) {
            for (List<LatLng> list : positions) {
                for (LatLng latLng : list) {
                    builder.include(latLng);
                }
            }
        }
        return builder.build();
    }

    public static LatLngBounds latLngBoundsChina() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The box is built from just these two fixed points.
        builder.include(new LatLng(3.83703, 73.502355));
        builder.include(new LatLng(53.563624, 135.09567));
        return builder.build();
    }

    public static LatLngBounds latLngBounds(List<LatLng> positions) {
        // A null list or one with fewer than two points yields null rather than bounds, so callers
        // must null-check.
        if (null == positions || positions.size() < 2) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : positions) {
            builder.include(latLng);
        }
        return builder.build();
    }

    public static List<List<LatLng>> getDistrictBounds(DistrictResult districtResult) {
        // A missing result or a result with no districts gives an empty, immutable list.
        if (null == districtResult || null == districtResult.getDistrict() || districtResult.getDistrict().size() == 0) {
            return Collections.emptyList();
        }
        List<List<LatLng>> latLngList;

        ArrayList<DistrictItem> districtItems = districtResult.getDistrict();
        // Only the first district is used; any others in the result are ignored.
        DistrictItem districtItem = districtItems.get(0);
        if (null == districtItem) {
            return Collections.emptyList();
        }

        latLngList = new ArrayList<>();

        // Each array entry becomes its own point list, in the same order.
        String[] strings = districtItem.districtBoundary();
        if (null != strings && strings.length > 0) {
            for (String s : strings) {
                latLngList.add(parseBounds(s));
            }
        }

        return latLngList;
    }

    public static List<LatLng> parseBounds(String bounds) {
        if (null == bounds) {
            return Collections.emptyList();
        }

        List<LatLng> latLngList = new ArrayList<>();
        // Points are separated by ';', e.g. "116.3,39.9;116.4,39.8" gives two entries.
        String[] latLngs = bounds.split(";");
        if (null != latLngs && latLngs.length > 0) {
            for (String ll : latLngs) {
                // Entries without a comma come back null and are skipped.
                LatLng latLng = parseLatLng(ll);
                if (null != latLng) {
                    latLngList.add(latLng);
                }
            }
        }
        return latLngList;
    }

    public static LatLng parseLatLng(String ll) {
        if (null == ll) {
            return null;
        }
        if (!ll.contains(",")) {
            return null;
        }
        // Input is longitude first, then latitude: "116.3,39.9" gives LatLng(39.9, 116.3).
        String[] ss = ll.split(",");
        // A non-numeric part throws NumberFormatException, which neither this method nor
        // parseBounds catches.
        double lat = Double.parseDouble(ss[1]);
        double lon = Double.parseDouble(ss[0]);
        return new LatLng(lat, lon);
    }

    public static int boundsPadding(Context context, int padding) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: 10 dp at density 1.5 gives (int)(15 + 0.5) = 15; at
        // density 2.625 it gives (int)(26.25 + 0.5) = 26.
        return (int) (padding * scale + 0.5f);
    }

    public static BitmapDescriptor getBitmap(Context context, int res){
        // Decodes the full resource bitmap on every call, with no caching.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

}
