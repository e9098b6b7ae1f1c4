package com.nd.social.lbs.view.nmap;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;

import java.util.ArrayList;

/**
 * What NMapView.animateCamera4District tells its caller: the districts found, or the search error.
 */
public interface DistrictSearchCallback {
    void onSuccess(ArrayList<DistrictItem> districts);

    void onError(AMapException exception);
}
