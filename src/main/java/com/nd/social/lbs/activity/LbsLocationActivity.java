/*
 * Shows an AMap 2D map centred either on the device's live position or on a point passed in the
 * intent, with one red marker and address text. Once the location permission is granted,
 * initLocation starts a continuous location client. The "lbs_type" extra then picks one of two
 * modes: follow the device (type 1) or reverse-geocode the given coordinates (type 2). Location
 * fixes, map clicks in edit mode and geocode results all write the shared latLng and address
 * fields, then call showMarker and moveCameraTo. LocationCache.lastLatLng carries the last known
 * point across these paths and decides whether moveCameraTo moves the camera or turns on the
 * my-location layer.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.region.LocationCache;
import com.nd.social.lbs.search.PoiSearchCallback;
import com.nd.social.lbs.utils.LbsCommonUtils;

import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

public class LbsLocationActivity extends CommonBaseCompatActivity implements CompoundButton.OnCheckedChangeListener, AMapLocationListener, LocationSource {

    private Context context;
    private int lbsType;

    private Toolbar toolbar;
    private TextView addressNameView, addressDetailView;
    private AMap map;
    private MapView mapView;
    /**
     * Listener the map hands over when it activates locationSource; the location callbacks do
     * nothing while it is null.
     */
    private OnLocationChangedListener locationListener;
    /* 定位*/
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /* 地图标记*/
    private Marker marker;
    /*解析地址*/
    private GeocodeSearch geocodeSearch;
    /**
     * Point currently shown; written by location fixes, map clicks and POI results, and read by
     * the geocode callback when it places the marker.
     */
    private LatLng latLng;
    /**
     * Address text for latLng; cleared on a map click so the previous position's address is not
     * reused if the geocode returns none.
     */
    private String address;
    /**
     * True until the first moveCameraTo that really moves the camera; that move forces zoom 18
     * instead of keeping the current zoom.
     */
    private boolean firstLocate;
    private boolean editMode;
    /**
     * Set by a map click and not cleared anywhere in this class; once set, live fixes still reach
     * the map but no longer overwrite latLng, the marker or the camera.
     */
    private boolean pointPicked;
    private String locationName;
    private String addressDetail;

    /**
     * Given to the map by enableMyLocation; the map calls activate when its my-location layer
     * turns on and deactivate when it turns off.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            Logger.d("test2", "activate location");
            // Storing the map's listener is what lets amapLocationListener forward fixes to the
            // map and act on them.
            locationListener = onLocationChangedListener;
            address = "";
            latLng = null;
            locationClient.setLocationListener(amapLocationListener);
        }

        @Override
        public void deactivate() {
            Logger.d("test2", "deactivate location");
            locationListener = null;
            // It stops and destroys the client, so updates end
            // until initLocation builds a new client.
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            amapLocationListener = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this, "social_LBS_LatLngLocation_Map_view", null);

        readIntentExtras();
        MapsInitializer.loadWorldGridMap(true);
        initViews(savedInstanceState);
        // The location client is built only in onSuccess, so locationClient stays null until the
        // permission is granted; onResume, onPause and onDestroy check for that.
        PermissionUtil.request(this, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity context) {
                initLocation(lbsType);
            }

            @Override
            public void onFailure(Activity context) {
                // On refusal the activity stays open with the passed-in texts but with no location
                // client.
                super.onFailure(context);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void readIntentExtras() {
        context = this;
        // Missing extra means type 1 (follow the device); a value other than 1 or 2 starts the
        // client but moves no camera in initLocation.
        lbsType = getIntent().getIntExtra("lbs_type", 1);
        editMode = getIntent().getBooleanExtra("isEdit", false);
        locationName = getIntent().getStringExtra("lbs_location_name");
        addressDetail = getIntent().getStringExtra("lbs_address_detail");
        firstLocate = true;
    }

    private void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lbs_map_acitivity_layout);
        mapView = (MapView) findViewById(R.id.map);
        addressDetailView = (TextView) findViewById(R.id.tv_map_address_detail);
        addressNameView = (TextView) findViewById(R.id.tv_map_address_name);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_main_activity_title);
        // MapView needs the activity's lifecycle calls forwarded, starting with onCreate, before
        // getMap is used.
        mapView.onCreate(savedInstanceState);

        map = mapView.getMap();

        /*初始化默认信息*/
        if (!TextUtils.isEmpty(locationName)) {
            addressNameView.setText(locationName);
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            addressDetailView.setText(addressDetail);
        }

        // Only "zh" selects Chinese for both the geocoding service and the map labels; every other
        // language gets English.
        if ("zh".equals(LbsCommonUtils.getLanguage(context))) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
            map.setMapLanguage("zh-CN");
        } else {
            ServiceSettings.getInstance().setLanguage("en");
            map.setMapLanguage("en");
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    /**
     * Left empty: enableMyLocation gives the map the locationSource field, not this activity, so
     * these callbacks are not the ones the map invokes.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                LocationCache.lastLatLng = latLng;
                address = amapLocation.getAddress();
                if (lbsType == 1) {
                    showMarker(latLng, amapLocation.getAddress());
                }
                moveCameraTo(latLng, false);
            } else {
                Logger.e("AmapErr", "Location ERR:" + amapLocation.getErrorCode());
            }
        }
    }


    /**
     * Called only after the permission is granted; action is lbsType.
     */
    private void initLocation(int action) {
        locationClient = new AMapLocationClient(this);
        configureLocationClient();
        // configureLocationClient has already called startLocation, so the listener is attached to
        // a client that is already running.
        locationClient.setLocationListener(amapLocationListener);
        CameraUpdateFactory.zoomTo(18);
        switch (action) {
            case 1:
                // Type 1 moves to the cached point if there is one; with no cache, moveCameraTo
                // turns on the my-location layer instead.
                moveCameraTo(LocationCache.lastLatLng, false);
                map.getUiSettings().setMyLocationButtonEnabled(true);
                // Activates locationSource, which hands over the map's listener and lets live
                // fixes drive the marker and camera.
                enableMyLocation();
                break;
            case 2:
                // Type 2 shows a fixed point; missing extras fall back to 0, giving latitude 0,
                // longitude 0.
                double latitude = getIntent().getDoubleExtra("latitude", 0);
                double longitude = getIntent().getDoubleExtra("longitude", 0);
                latLng = new LatLng(latitude, longitude);
                // Cached before moveCameraTo so the camera really moves rather than enabling the
                // my-location layer.
                LocationCache.lastLatLng = latLng;
                moveCameraTo(latLng, false);
                searchAddress(latitude, longitude);
                break;
        }
        if (editMode) {
            // Only in edit mode can a tap pick a different point, which is then reverse-geocoded.
            enableMapClick();
        }
    }

    private void enableMapClick() {
        map.setOnMapClickListener(mapClickListener);
    }

    private void configureLocationClient() {
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 获取城市和地址信息
        locationOption.setNeedAddress(true);
        // 非单次定位，需要持续获取位置
        locationOption.setOnceLocation(false);
        // 打开wifi模块的主动扫描
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        // Fixes arrive every 5000 ms, that is every 5 seconds, while the client runs.
        locationOption.setInterval(5000l);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private AMapLocationListener amapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Unless the map has activated locationSource, device fixes change nothing here.
            if (locationListener == null || amapLocation == null) {
                return;
            }
            if (amapLocation.getErrorCode() == 0) {
                // Forwarded before the pointPicked check so the map's own location dot keeps
                // tracking the device after the user picks another point.
                locationListener.onLocationChanged(amapLocation);
                if (pointPicked) {
                    return;
                }
                //定位成功回调信息，设置相关消息
                latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                LocationCache.lastLatLng = latLng;
                address = amapLocation.getAddress();
                if (lbsType == 1) {
                    // Only type 1 draws the marker at the device position; otherwise the marker
                    // comes from the geocode result.
                    showMarker(latLng, amapLocation.getAddress());
                }
                moveCameraTo(latLng, false);
            } else {
                Logger.e("AmapErr", "Location ERR:" + amapLocation.getErrorCode());
            }
        }

    };

    private AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Writes the activity's latLng, which the geocode callback reads when it places the
            // marker.
            LbsLocationActivity.this.latLng = latLng;
            pointPicked = true;
            //选取非当前地址时，显示地址为空
            address = "";
            searchAddress(latLng.latitude, latLng.longitude);
        }
    };

    private void enableMyLocation() {
        map.setLocationSource(locationSource);
        map.setMyLocationEnabled(true);
    }

    /**
     * 显示地图标记
     */
    private void showMarker(LatLng latLng, String address) {
        // Removing the earlier marker keeps at most one marker on the map.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .draggable(true)
                .period(10));
        // An empty or null address leaves the previous detail text in place.
        if (!TextUtils.isEmpty(address)) {
            addressDetailView.setText(address);
        }
        marker.setPosition(latLng);
        marker.showInfoWindow();
    }


    private void moveCameraTo(LatLng latLng, boolean anim) {
        // With no cached point there is nowhere to move to, so the my-location layer is turned on;
        // its first fix caches a point and calls back here to move the camera.
        if (LocationCache.lastLatLng == null) {
           enableMyLocation();
        } else {
            // Later moves keep the user's zoom: a fix after the user zoomed to 12 recentres at 12
            // with bearing 0 and tilt 30, while only the first move uses 18.
            float zoom = map.getCameraPosition().zoom;
            if (firstLocate) {
                zoom = 18;
                firstLocate = false;
            }
            if (anim) {
                // 1000 ms animation, used for geocode and POI results; location fixes jump without
                // animation.
                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 30)),
                        1000, null);
            } else {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 30)));
            }
        }
    }


    /*GEOCODER FUNCS*/
    //解析地址，使用坐标搜索地址
    private GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // 1000 is success; the format address replaces address only when present, otherwise
            // the value cleared by a map click is kept and the detail text stays as it was.
            if (rCode == 1000) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                        && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                    address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                }
                showMarker(latLng, address);
                moveCameraTo(latLng, true);
            } else if (rCode == 1804 ||
                    rCode == 1806 ||
                    rCode == 1802) {
                // These three codes show the network error, 1002 the key error and any other code
                // the unknown error; no failure changes the marker or camera.
                LbsCommonUtils.showToastResId(context, R.string.lbs_net_err);
            } else if (rCode == 1002) {
                LbsCommonUtils.showToastResId(context, R.string.lbs_key_err);
            } else {
                LbsCommonUtils.showToastResId(context, R.string.lbs_unknow_err);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
    };


    private void searchAddress(double latitude, double longitude) {
        // Radius 0 with AMap coordinates; the result arrives asynchronously on geocodeListener.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 0, GeocodeSearch.AMAP);
        // Created once and reused; the listener is attached only on creation.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
        }
        geocodeSearch.getFromLocationAsyn(query);
    }

    private PoiSearchCallback poiSearchListener = new PoiSearchCallback() {
        @Override
        public void onPoiResult(List<PoiItem> items, String searchText) {
            if ((items != null) && (items.size() > 0)) {
                // Only the first POI is used.
                PoiItem item = items.get(0);
                // Joins province, city, area name and snippet with no separators, so parts "A",
                // "B", "C", "D" give "ABCD".
                address = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
                // The title is shown when present, otherwise the joined address.
                String locationName = TextUtils.isEmpty(item.getTitle()) ? address : item.getTitle();
                latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                showMarker(latLng, locationName);
            }
            // Runs even for an empty result, recentring on whatever latLng already holds.
            moveCameraTo(latLng, true);
        }

        @Override
        public void onError(String exceptionStr) {
            LbsCommonUtils.showToast(context, exceptionStr);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Restarts the updates stopped in onPause; null until the permission is granted.
        if (locationClient != null) {
            locationClient.startLocation();
        }
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
            // Releases the client; deactivate may already have stopped and destroyed it.
            locationClient.onDestroy();
        }
    }
}
