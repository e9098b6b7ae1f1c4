/*
 * Runs an asynchronous AMap district search by keyword and forwards the result to the caller's
 * listener. Sub-districts are never requested. The three-argument form takes a flag for whether
 * boundary coordinates are returned; the two-argument form leaves them off, while NMapView asks
 * for them so it can fit the camera.
 */
package com.nd.social.lbs.view.nmap.helper;

import android.content.Context;

import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

/**
 * 行政区域
 *
 */
public class DistrictHelper {

    public static void districtSearch(Context context, String districtName, boolean showBounds, final DistrictSearch.OnDistrictSearchListener callback) {
        DistrictSearch districtSearch = new DistrictSearch(context);

        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(districtName);//传入关键字
        query.setShowChild(false);//是否返回下级行政区
        query.setShowBoundary(showBounds);//是否显示返回行政区边界坐标点
        districtSearch.setQuery(query);
        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                // A null listener is allowed; the search still runs and its result is dropped.
                if (null != callback) {
                    callback.onDistrictSearched(districtResult);
                }
            }
        });
        // Returns at once; the listener is called later, when the search completes.
        districtSearch.searchDistrictAnsy();
    }

    public static void districtSearch(Context context, String districtName, final DistrictSearch.OnDistrictSearchListener callback) {
        districtSearch(context, districtName, false, callback);
    }
}
