/*
 * A FrameLayout that holds a full-size AMap 2D MapView, forwards host lifecycle calls to it, and
 * exposes marker, camera, info-window and click-listener shortcuts on the map. The map instance is
 * fetched only in onCreate, so every method that touches mAMap needs onCreate to have run first.
 * animateCamera4District chains DistrictHelper's asynchronous district search with NMapHelper's
 * boundary parsing and bounds building. This fits the camera to a named district and reports the
 * outcome through an optional callback.
 */
package com.nd.social.lbs.view.nmap;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.nd.social.lbs.view.nmap.helper.DistrictHelper;
import com.nd.social.lbs.view.nmap.helper.NMapHelper;

import java.util.List;

/**
 * 地图控件
 */
public class NMapView extends FrameLayout {

    private static final String TAG = "NdMapView";

    private Context mContext;
    private MapView mMapView;
    /**
     * Null until onCreate(Bundle) is called, so getAMap returns null before then.
     */
    private AMap mAMap;

    public NMapView(Context context) {
        this(context, null);
    }

    public NMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mMapView = new MapView(context);
        // The map is created in code and fills the whole frame.
        addView(mMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 获取地图实例
     *
     * @return AMap
     */
    public AMap getAMap() {
        return mAMap;
    }

    public MapView getMapView() {
        return mMapView;
    }

    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        // Read only after MapView.onCreate has run. The host should call this from its own
        // onCreate, then call onResume, onPause and onDestroy at the matching points.
        mAMap = mMapView.getMap();
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onDestroy() {
        mMapView.onDestroy();
    }

    public Marker addMarker(MarkerOptions markerOptions){
        return mAMap.addMarker(markerOptions);
    }

    /**
     * 动画移动到目标点
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void animateCamera(double latitude, double longitude) {
        CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        mAMap.animateCamera(update);
    }

    /**
     * 动画移动到目标点并且设置缩放级别
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param zoom      缩放级别
     */
    public void animateCamera(double latitude, double longitude, float zoom) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        mAMap.animateCamera(update);
    }

    public void animateCamera(LatLngBounds bounds, int padding) {
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        mAMap.animateCamera(update);
    }

    /**
     * Same search with no callback, so the only visible effect of success is the camera move, and
     * failure is silent.
     */
    public void animateCamera4District(String districtName) {
        this.animateCamera4District(districtName, null);
    }

    public void animateCamera4District(String districtName, final DistrictSearchCallback callback) {
        DistrictHelper.districtSearch(getContext(), districtName, true, new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                // Only error code 1000 is treated as success; any other code goes to onError with
                // the same exception object.
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    // Boundary strings of the first returned district become lists of points,
                    // which are then merged into one bounding box.
                    List<List<LatLng>> positions = NMapHelper.getDistrictBounds(districtResult);
                    LatLngBounds latLngBounds = NMapHelper.latLngBoundsArray(positions);
                    // 10 dp converted to pixels for the current screen density, e.g. 20 px at
                    // density 2.0.
                    int padding = NMapHelper.boundsPadding(getContext(), 10);
                    // Success is still reported to the callback even when no bounds were built and
                    // the camera does not move.
                    if (latLngBounds != null) {
                        animateCamera(latLngBounds, padding);
                    }
                    if (null != callback) {
                        callback.onSuccess(districtResult.getDistrict());
                    }
                } else {
                    if (null != callback) {
                        callback.onError(districtResult.getAMapException());
                    }
                }
            }
        });
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        mAMap.setInfoWindowAdapter(adapter);
    }

    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        mAMap.setOnMarkerClickListener(listener);
    }

    public void clear() {
        mAMap.clear();
    }
}
