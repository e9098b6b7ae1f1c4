package com.nd.social.lbs.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nd.social.lbs.region.LocationCache;
import com.nd.social.lbs.search.PoiSearchCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's position and the places around it or named by a keyword, one page at a time.
 * A search without a keyword locates the device first: the place it is at reaches the PoiCallback,
 * when one is set, and the places around it follow. Results reach the PoiSearchCallback with the
 * city code of the first place.
 */
public class PoiLocator implements PoiSearch.OnPoiSearchListener {
    /** Radius of a nearby search, in metres. */
    private static final int NEARBY_RADIUS = 1000;

    public interface PoiCallback {
        void onPoiItem(PoiItem poiItem, String cityCode);
    }

    private final Context context;
    private PoiSearchCallback searchCallback;
    private PoiCallback poiCallback;
    private AMapLocationClient locationClient;
    private PoiSearch poiSearch;
    private String keyword;
    private LatLonPoint center;
    private int pageSize;
    private int page;
    private boolean stopped;

    public PoiLocator(Context context, PoiSearchCallback searchCallback) {
        this.context = context;
        this.searchCallback = searchCallback;
    }

    public void setPoiCallback(PoiCallback poiCallback) {
        this.poiCallback = poiCallback;
    }

    /**
     * Starts the device's location; with once set it stops after the first fix.
     */
    public void startLocation(Context context, AMapLocationListener listener, boolean once) {
        stopped = false;
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(once);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(listener);
        locationClient.startLocation();
    }

    /**
     * Places whose name or address holds the keyword; without a keyword, the places near the device.
     */
    public void searchPoi(String keyword, final int pageSize, final int page) {
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword, null, pageSize, page);
            return;
        }
        startLocation(context, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (stopped) {
                    return;
                }
                if (location == null || location.getErrorCode() != 0) {
                    if (searchCallback != null) {
                        searchCallback.onError(location == null ? "" : location.getErrorInfo());
                    }
                    return;
                }
                LocationCache.lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (poiCallback != null) {
                    String title = TextUtils.isEmpty(location.getPoiName()) ? location.getAoiName() : location.getPoiName();
                    PoiItem here = new PoiItem("", new LatLonPoint(location.getLatitude(), location.getLongitude()),
                            title, location.getStreet() + location.getStreetNum());
                    here.setProvinceName(location.getProvince());
                    here.setCityName(location.getCity());
                    here.setAdName(location.getDistrict());
                    here.setCityCode(location.getCityCode());
                    poiCallback.onPoiItem(here, location.getCityCode());
                }
                searchNearby(location.getLatitude(), location.getLongitude(), pageSize, page);
            }
        }, true);
    }

    public void searchNearby(double latitude, double longitude, int pageSize, int page) {
        search("", new LatLonPoint(latitude, longitude), pageSize, page);
    }

    public void loadNextPage() {
        if (poiSearch != null) {
            search(keyword, center, pageSize, page + 1);
        }
    }

    private void search(String keyword, LatLonPoint center, int pageSize, int page) {
        stopped = false;
        this.keyword = keyword;
        this.center = center;
        this.pageSize = pageSize;
        this.page = page;
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(pageSize);
        query.setPageNum(page);
        poiSearch = new PoiSearch(context, query);
        if (center != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(center, NEARBY_RADIUS));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        if (stopped || searchCallback == null) {
            return;
        }
        if (code != 1000) {
            searchCallback.onError(String.valueOf(code));
            return;
        }
        List<PoiItem> items = result != null && result.getPois() != null ? result.getPois() : new ArrayList<PoiItem>();
        String cityCode = items.isEmpty() ? "" : items.get(0).getCityCode();
        searchCallback.onPoiResult(items, cityCode);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    /**
     * Stops the location and drops the answers of searches still running.
     */
    public void stopSearch() {
        stopped = true;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
