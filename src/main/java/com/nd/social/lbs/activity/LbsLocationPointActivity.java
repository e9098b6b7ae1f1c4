/*
 * Lets the user pick a place on an AMap 2D map and returns it to the caller as result extras. Once
 * location permission is granted, a one-shot location request centres the map, drops a bouncing
 * marker and starts a nearby POI search whose pages fill the main list. Dragging the map, tapping
 * a row or picking a keyword-search result re-centres the map; dragging and keyword picks also
 * restart that nearby search. A second searcher fills an overlay list while the toolbar search
 * view is open. selectedPoi is the shared choice that the send menu item reads, and vertical drags
 * on the list slide map and list to give the list more room.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.adapter.PoiQueryAdapter;
import com.nd.social.lbs.adapter.PoiSearchAdapter;
import com.nd.social.lbs.location.PoiLocator;
import com.nd.social.lbs.region.LocationCache;
import com.nd.social.lbs.search.PoiSearchCallback;
import com.nd.social.lbs.utils.LbsCommonUtils;

import java.util.ArrayList;
import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

/**
 * 选择地点页面
 */
public class LbsLocationPointActivity extends SocialBaseCompatActivity {

    private Toolbar toolbar;
    private PoiSearchAdapter locationAdapter;
    private PoiQueryAdapter searchAdapter;
    private MapView mapView;
    private Button locateButton;
    private PullToRefreshListView locationListView;
    private PullToRefreshListView searchListView;
    private ProgressDialog progressDialog;
    /**
     * True until the first page of a fresh nearby search arrives; the callback then makes that
     * page's first entry the selection. Every path that restarts the nearby search sets it back to
     * true.
     */
    private boolean firstPage = true;
    /**
     * Feeds locationPois through poiSearchCallback, while keywordSearcher feeds searchPois through
     * keywordSearchCallback; the two run independently.
     */
    private PoiLocator poiSearcher;
    private PoiLocator keywordSearcher;
    /**
     * Rows of the nearby list, cleared before each fresh nearby search and appended page by page;
     * the same list instance is handed to the adapter after each page.
     */
    private List<PoiItem> locationPois = new ArrayList<>();
    private List<PoiItem> searchPois = new ArrayList<>();
    private AMap aMap;
    private MarkerOptions markerOptions;
    /**
     * Last successfully located position, or null until one arrives; activate resets it to null.
     */
    private LatLng currentLatLng;
    /**
     * Target of the most recent camera move, written by moveCameraTo; the locate button compares
     * it with currentLatLng to tell whether the map already sits on the user's position.
     */
    private double currentLatitude;
    private double currentLongitude;
    /**
     * Keyword result the user picked, held until the next non-empty nearby page so it can be
     * placed at the head of the list, then cleared.
     */
    private PoiItem selectedSearchPoi;
    /**
     * Place returned by the send menu item; while null, sending does nothing, and any map touch
     * clears it.
     */
    private PoiItem selectedPoi;
    /**
     * Runs marker animation frames and delayed refresh completions on the looper of the thread
     * that built the activity.
     */
    private Handler handler = new Handler();
    /**
     * Starts as a do-nothing placeholder; the map replaces it through activate with the listener
     * that draws the location dot.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {

        }
    };
    private LocationSource locationSource = new LocationSource() {
        // The map calls this after enableMyLocation; clearing currentLatLng makes
        // updateLocateButton skip its check until a new position arrives, and the location
        // listener is registered on the client again.
        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            locationChangedListener = listener;
            currentLatLng = null;
            locationClient.setLocationListener(locationListener);
        }

        @Override
        public void deactivate() {
            locationChangedListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationListener = null;
        }
    };
    /**
     * Handles each location result; any error code other than 0 is logged and only ends the
     * loading state.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Results are ignored once deactivate has cleared the map listener, or when no
            // location is delivered.
            if (locationChangedListener == null || aMapLocation == null) {
                return;
            }

            if (aMapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(
                        aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                currentLatitude = currentLatLng.latitude;
                currentLongitude = currentLatLng.longitude;
                LocationCache.lastLatLng = currentLatLng;
                locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // This camera move also records the position as the camera target, so the locate
                // button then treats the map as on the user's position.
                moveCameraTo(currentLatLng, true);
                animateMarkerTo(currentLatLng.latitude, currentLatLng.longitude);
                showMarkerWindow(currentLatLng, aMapLocation.getAddress());
                // A new position starts a fresh nearby list: rows cleared, first page flagged,
                // highlight reset to row 0, and page one requested around the position with the
                // arguments 10 and 1 that every fresh nearby search uses.
                locationPois.clear();
                firstPage = true;
                locationAdapter.setSelectedIndex(0);
                poiSearcher.searchNearby(currentLatLng.latitude, currentLatLng.longitude,
                        10, 1);
                locateButton.setBackgroundResource(R.drawable.lbs_map_search_location);
            } else {
                Logger.e("AmapErr", "Location ERR:" + aMapLocation.getErrorCode());
                // Closes the loading dialog even though no search will follow.
                completeRefresh(locationListView);
            }
        }
    };
    /**
     * Receives each page of nearby results; null or empty pages only show a no-more-data toast and
     * leave the list as it was.
     */
    private PoiSearchCallback poiSearchCallback = new PoiSearchCallback() {
        @Override
        public void onPoiResult(List<PoiItem> pois, String query) {
            if (pois != null && pois.size() > 0) {
                // A picked keyword result is moved to the head: removed from the page if the page
                // contains it, so it is not listed twice, then added before the page. Example:
                // picking B when the page returns [A, B, C] yields [B, A, C].
                if (pois.contains(selectedSearchPoi)) {
                    pois.remove(selectedSearchPoi);
                }
                if (selectedSearchPoi != null) {
                    locationPois.add(selectedSearchPoi);
                    selectedSearchPoi = null;
                }
                locationPois.addAll(pois);
                // On the first page the head row becomes the selection: the picked keyword result
                // when one was held, otherwise the first nearby result.
                if (firstPage) {
                    selectedPoi = locationPois.get(0);
                    firstPage = false;
                }
                locationAdapter.setQuery(query);
                locationAdapter.setPoiItems(locationPois);
                locationAdapter.notifyDataSetChanged();
            } else {
                LbsCommonUtils.showToastResId(LbsLocationPointActivity.this, R.string.lbs_search_no_more_data);
            }
            // Runs for every result, so the loading dialog closes and the list's refresh state
            // ends even when nothing new arrived.
            completeRefresh(locationListView);
        }

        @Override
        public void onError(String errorMessage) {
            LbsCommonUtils.showToast(LbsLocationPointActivity.this, errorMessage);
            completeRefresh(locationListView);
        }
    };
    /**
     * Appends each page of keyword results to searchPois and reveals the overlay list;
     * onQueryTextChange clears searchPois before a new query, so pages from loadNextPage extend
     * the same list.
     */
    private PoiSearchCallback keywordSearchCallback = new PoiSearchCallback() {
        @Override
        public void onPoiResult(List<PoiItem> pois, String query) {
            searchAdapter.setQuery(query);
            if (pois != null && pois.size() > 0) {
                searchListView.setVisibility(View.VISIBLE);
                searchPois.addAll(pois);
                searchAdapter.setPoiItems(searchPois);
                searchAdapter.notifyDataSetChanged();
            } else {
                LbsCommonUtils.showToastResId(LbsLocationPointActivity.this, R.string.lbs_search_no_more_data);
            }

            completeRefresh(searchListView);
        }

        @Override
        public void onError(String errorMessage) {
            LbsCommonUtils.showToast(LbsLocationPointActivity.this, errorMessage);
            completeRefresh(searchListView);
        }
    };

    private AdapterView.OnItemClickListener locationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on a nearby row selects that row directly and runs no new search.
            if (locationAdapter == null || locationAdapter.getPoiItems() == null || locationAdapter.getPoiItems().size() <= 0) {
                return;
            }
            ListView listView = locationListView.getRefreshableView();
            // Click positions count the refreshable list's header rows, so they are subtracted;
            // with one header, position 3 maps to index 2, and taps on headers or past the data
            // are ignored.
            int realPosition = position - listView.getHeaderViewsCount();
            if (realPosition < 0 || realPosition >= locationAdapter.getPoiItems().size()) {
                return;
            }
            selectedPoi = locationAdapter.getPoiItems().get(realPosition);
            selectPoi(selectedPoi, false);
            locationAdapter.setSelectedIndex(realPosition);
        }
    };

    private AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picking a keyword result closes the search UI, hides the overlay and makes the pick
            // the centre of a fresh nearby search.
            if (searchAdapter == null || searchAdapter.getPoiItems() == null || searchAdapter.getPoiItems().size() <= 0) {
                return;
            }
            // The selection is cleared here and set again by poiSearchCallback's first page, which
            // puts the pick in row 0. Collapsing the action view also re-enables the send item
            // through the collapse listener.
            selectedPoi = null;
            hideKeyboard();
            getSupportActionBar().collapseActionView();

            ListView listView = searchListView.getRefreshableView();
            int realPosition = position - listView.getHeaderViewsCount();
            if (realPosition < 0 || realPosition >= searchAdapter.getPoiItems().size()) {
                return;
            }
            // Held rather than selected so the nearby callback can put it at the head of the list.
            selectedSearchPoi = searchAdapter.getPoiItems().get(realPosition);
            selectPoi(selectedSearchPoi, true);
            searchListView.setVisibility(View.GONE);
        }
    };

    /**
     * amap对象
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Marker kept at the map centre; animateMarkerTo replaces it after each located position and
     * the locate button removes it.
     */
    private Marker centerMarker;
    /**
     * True until the first camera move that reaches the map, which then uses zoom 18 once; later
     * moves keep the user's zoom.
     */
    private boolean firstLocate;
    AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {
        // Keeps the marker on the centre pixel while the map is dragged and, when the finger
        // lifts, searches nearby around the new centre.
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Any touch on the map drops the current selection, so sending does nothing until a
            // new nearby page or a row tap sets it.
            selectedPoi = null;
            int mapWith = mapView.getWidth();
            int mapHeight = mapView.getHeight();
            if (centerMarker != null) {
                centerMarker.setPositionByPixels(mapWith / 2, mapHeight / 2);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                locationPois.clear();
                firstPage = true;
                // The centre pixel, e.g. (540, 600) on a 1080×1200 map view, is converted to
                // coordinates through the current projection.
                Point point = new Point(mapWith / 2, mapHeight / 2);
                LatLng centerLatLng = aMap.getProjection().fromScreenLocation(
                        point);
                // Moving the camera to where it already is records the centre as the camera
                // target; the button then shows the no-location icon unless the centre equals the
                // last located position exactly.
                moveCameraTo(centerLatLng, false);
                poiSearcher.searchNearby(centerLatLng.latitude, centerLatLng.longitude,
                        10, 1);
                locationAdapter.setSelectedIndex(0);
                updateLocateButton(centerLatLng);
            }
        }
    };

    /**
     * Slide state for dispatchTouchEvent: whether the list is at its lower resting place, and
     * whether a slide is still running. Both change back only in the animation end callbacks.
     */
    boolean listShown = true;
    /**
     * Y of the last ACTION_DOWN, the reference for judging drag direction.
     */
    float touchStartY = 0;
    // 上拉或下滑地图移动距离
    float slideDistance = 120f;
    boolean animating = false;
    /**
     * Length of each slide animation in milliseconds.
     */
    long animationDuration = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_map_point_activity);

        // 发地点搜索VIEW事件
        EventAspect.statisticsEvent(LbsLocationPointActivity.this,
                "social_LBS_SearchMapLocation_view", null);

        // Searchers, adapters and the dialog must exist before initViews attaches the adapters and
        // listeners that use them.
        initData();
        initViews(savedInstanceState);
        // Location work starts only after fine location is granted: success creates the client and
        // shows the loading dialog, cancel or a trip to settings closes the page, and onFailure
        // only defers to the base listener.
        PermissionUtil.request(this, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                initLocationClient();
                showLoading();
            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                LbsLocationPointActivity.this.finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                LbsLocationPointActivity.this.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.lbs_point_location, menu);
        // The search item's action view is the skinned search view; its text field and close
        // button are reached through the appcompat ids to set the hint and the close button's
        // accessibility description.
        setMenuIconFromSkin(menu.findItem(R.id.point_location), R.drawable.general_top_icon_search_android);
        SkinSearchView searchView = (SkinSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.point_location));
        MenuItem searchMenu = menu.findItem(R.id.point_location);
        searchView.<TextView>findViewById(androidx.appcompat.R.id.search_src_text)
                .setHint(R.string.lbs_read_search_location);
        searchView.findViewById(androidx.appcompat.R.id.search_close_btn).setContentDescription(getString(R.string.lbs_read_search_clear));

        // The send item is added in code and always shown in the toolbar.
        final MenuItem sendItem = menu.add(R.string.lbs_map_search_send_address);
        sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        sendItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Coordinates travel as strings, the country fields as empty strings, and address
                // joins province, city, district and snippet with no separator, e.g. P, C, D and S
                // give PCDS.
                if (selectedPoi != null) {
                    EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_send_click", null);
                    Intent intent = new Intent();
                    intent.putExtra("latitude", String.valueOf(selectedPoi.getLatLonPoint().getLatitude()));
                    intent.putExtra("longitude", String.valueOf(selectedPoi.getLatLonPoint().getLongitude()));
                    intent.putExtra("country", "");
                    intent.putExtra("countryCode", "");
                    intent.putExtra("province", selectedPoi.getProvinceName());
                    intent.putExtra("city", selectedPoi.getCityName());
                    intent.putExtra("district", selectedPoi.getAdName());
                    intent.putExtra("road", selectedPoi.getSnippet());
                    intent.putExtra("address", selectedPoi.getProvinceName() + selectedPoi.getCityName() + selectedPoi.getAdName() + selectedPoi.getSnippet());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returns false whether or not a result was set, so the tap is not reported as
                // consumed.
                return false;
            }
        });



        // The send item is disabled while the search view is open; collapsing it, including from a
        // search-row tap, enables it again.
        MenuItemCompat.setOnActionExpandListener(searchMenu, new MenuItemCompat.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // 发地点搜索框搜索事件
                EventAspect.statisticsEvent(LbsLocationPointActivity.this,
                        "social_LBS_SearchMapLocation_searchBar_click", null);
                sendItem.setEnabled(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                sendItem.setEnabled(true);
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing here because the search already runs on each text
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each non-empty change drops earlier results and requests page one for the new
                // text; clearing the text hides the overlay list.
                if (!TextUtils.isEmpty(newText)) {
                    searchPois.clear();
                    keywordSearcher.searchPoi(newText, 10, 1);
                } else {
                    searchListView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // Closed by completeRefresh when either search returns or the location client reports an
        // error.
        progressDialog.show();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Set here so the first camera move zooms to 18.
        firstLocate = true;
        poiSearcher = new PoiLocator(this, poiSearchCallback);
        keywordSearcher = new PoiLocator(this, keywordSearchCallback);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lbs_search_data_loading));
        locationAdapter = new PoiSearchAdapter(this);
        searchAdapter = new PoiQueryAdapter(this);
    }

    /**
     * 初始化视图
     */
    private void initViews(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_location_search_title);
        mapView = (MapView) findViewById(R.id.map_point);
        locationListView = (PullToRefreshListView) findViewById(R.id.list_view);
        searchListView = (PullToRefreshListView) findViewById(R.id.list_view_search);
        locateButton = (Button) findViewById(R.id.btn_location);
        // The overlay list stays hidden until a keyword search returns rows.
        searchListView.setVisibility(View.GONE);
        // 关闭下拉刷新功能
        locationListView.setMode(PullToRefreshBase.Mode.DISABLED);
        searchListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 增加上拉翻到
        locationListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // Reaching the last row asks the matching searcher for its next page,
                        // which its callback appends.
                        poiSearcher.loadNextPage();
                    }
                });
        searchListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        keywordSearcher.loadNextPage();
                    }
                });
        // MapView needs its onCreate before getMap; pause, resume, save and destroy are forwarded
        // in the matching activity callbacks.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapTouchListener(mapTouchListener);
        locationListView.setAdapter(locationAdapter);
        searchListView.setAdapter(searchAdapter);
        locationListView.setOnItemClickListener(locationItemClickListener);
        searchListView.setOnItemClickListener(searchItemClickListener);
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the camera was last moved to the located position, the map is already there
                // and the click is ignored. Otherwise the centre marker is removed, since
                // animateMarkerTo adds a new one, and one new location is requested; the location
                // listener then recentres and restarts the search.
                if (currentLatLng != null) {
                    if (currentLatitude == currentLatLng.latitude
                            && currentLongitude == currentLatLng.longitude) {
                        return;
                    }
                }
                //发地点搜索重新定位事件
                EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_mapUserLocation_Click", null);

                if (centerMarker != null) {
                    centerMarker.remove();
                }
                locationClient.startLocation();
            }
        });
    }

    /**
     * 设置一些amap的属性
     */
    private void configureLocationOption() {
        // Asks for one high-accuracy location with a reverse-geocoded address, which becomes the
        // marker's info window text; mock locations are rejected and Wi-Fi is actively scanned.
        // Starting here requests the first location as soon as permission is granted.
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(5000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 初始化定位
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(this);
        // Anchored at horizontal centre and bottom edge, so the pin's tip marks the point.
        markerOptions = new MarkerOptions()
                .anchor(0.5f, 1)
                .draggable(true)
                .period(100)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.lbs_map_search_point)));
        configureLocationOption();
        locationClient.setLocationListener(locationListener);
        CameraUpdateFactory.zoomTo(18);
        // Centres on the last cached position; with none cached, moveCameraTo only enables the
        // location layer.
        moveCameraTo(LocationCache.lastLatLng, false);
        // Enabling the layer makes the map call activate with its dot listener.
        enableMyLocation();
    }

    /**
     * 移动地图的中心位置
     */
    private void moveCameraTo(LatLng latLng, boolean smooth) {
        // The requested target is recorded even when the camera cannot move, because the locate
        // button compares it with the last located position.
        if (latLng != null) {
            currentLatitude = latLng.latitude;
            currentLongitude = latLng.longitude;
        }

        // With no cached position the camera is left alone and the location layer is enabled so a
        // position can arrive.
        if (LocationCache.lastLatLng == null) {
            enableMyLocation();
            return;
        }

        // Keeps the user's current zoom except on the very first move, which uses 18.
        float zoom = aMap.getCameraPosition().zoom;
        if (firstLocate) {
            firstLocate = false;
            zoom = 18;
        }
        // Both branches use bearing 0 and tilt 30; the smooth branch animates over 1000 ms.
        if (smooth) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 30)), 1000, null);
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 30)));
        }
    }

    /**
     * 开启系统小蓝点
     */
    private void enableMyLocation() {
        // Installs locationSource so the map drives activate and deactivate and draws the location
        // dot.
        aMap.setLocationSource(locationSource);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 加一个动画效果，气球弹起效果
     */
    private void animateMarkerTo(double latitude, double longitude) {
        // Adds a new marker on each call and makes it centerMarker.
        centerMarker = aMap.addMarker(markerOptions);
        final LatLng target = new LatLng(latitude, longitude);
        Projection proj = aMap.getProjection();
        Point targetPoint = proj.toScreenLocation(target);
        Point tempTarget = new Point();
        // The start point is 60 pixels above the target on screen, converted back to coordinates,
        // so the pin drops onto the target.
        tempTarget.set(targetPoint.x, targetPoint.y - 60);
        final LatLng offset = proj.fromScreenLocation(tempTarget);
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator();
        final int timeSpan = 500;
        final int delayTime = 16;
        // Each frame blends start and target with an accelerating curve over 500 ms and reposts
        // itself every 16 ms. Example: at 250 ms the fraction 0.5 is squared by the default
        // AccelerateInterpolator to 0.25, a quarter of the way down. Once t reaches 1 the marker
        // snaps to the target and posting stops.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation((float) elapsed / timeSpan);
                double lat = t * target.latitude + (1 - t) * offset.latitude;
                double lng = t * target.longitude + (1 - t) * offset.longitude;
                if (t < 1.0) {
                    centerMarker.setPosition(new LatLng(lat, lng));
                    handler.postDelayed(this, delayTime);
                } else {
                    centerMarker.setAnchor(0.5f, 1);
                    centerMarker.setPosition(target);
                }
                // Redraws the map after every frame, including the last.
                aMap.invalidate();
            }
        });
    }

    /**
     * 地图中心的点的infoWindow
     */
    private void showMarkerWindow(LatLng latLng, String msg) {
        // Reuses an existing centerMarker, so after animateMarkerTo the address appears on the
        // dropping marker.
        if (centerMarker == null) {
            centerMarker = aMap.addMarker(markerOptions);
        }
        centerMarker.setPosition(latLng);
        centerMarker.setTitle(msg);
        centerMarker.showInfoWindow();
    }

    /**
     * 完成刷新操作
     */
    private void completeRefresh(final PullToRefreshListView listView) {
        // The dialog closes at once, while the list's refresh completion is posted 200 ms later.
        // Exceptions raised while dismissing or posting are printed instead of propagated.
        try {
            progressDialog.dismiss();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client exists only when permission was granted, so cleanup of the location source
        // and both searchers is skipped otherwise.
        if (locationClient != null) {
            locationSource.deactivate();
            poiSearcher.stopSearch();
            keywordSearcher.stopSearch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Analytics session and page tracking end here and begin again in onResume.
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsLocationPoint");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsLocationPoint");
    }

    /**
     * 选中一个地址
     */
    private void selectPoi(PoiItem poiItem, final boolean search) {
        // 发在地点搜索列表中点击事件
        EventAspect.statisticsEvent(LbsLocationPointActivity.this,
                "social_LBS_SearchMapLocation_cell_click", null);
        // Centres the map on the place and pins the marker to the centre pixel; with search true
        // it also restarts the nearby search around the place.
        int mapWith = mapView.getWidth();
        int mapHeight = mapView.getHeight();
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        double latitude = latLonPoint.getLatitude();
        double longitude = latLonPoint.getLongitude();
        LatLng centerLatLng = new LatLng(latitude, longitude);
        // Button state is decided from the place against the last located position before the
        // camera moves.
        updateLocateButton(centerLatLng);
        moveCameraTo(centerLatLng, true);
        if (centerMarker != null) {
            centerMarker.setPositionByPixels(mapWith / 2, mapHeight / 2);
        }

        // Only keyword picks restart the list; a nearby-row tap keeps the rows, and its caller
        // sets the highlight.
        if (search) {
            locationPois.clear();
            firstPage = true;
            poiSearcher.searchNearby(latitude, longitude,
                    10, 1);
            locationAdapter.setSelectedIndex(0);
        }
    }

    /**
     * 更新定位按钮的显示
     */
    private void updateLocateButton(LatLng latLng) {
        // Before any located position the icon is left unchanged. Equality is exact on both
        // coordinates, so a place even slightly off shows the no-location icon.
        if (currentLatLng == null) {
            return;
        }
        if (currentLatLng.latitude == latLng.latitude &&
                currentLatLng.longitude == latLng.longitude) {
            locateButton.setBackgroundResource(R.drawable.lbs_map_search_location);
        } else {
            locateButton.setBackgroundResource(R.drawable.lbs_map_search_no_location);
        }
    }

    /**
     * 隐藏软盘
     */
    private void hideKeyboard() {
        // Uses the decor view's window token when the decor view exists; otherwise nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tests the event point against the list's on-screen rectangle; points on its edges count as
     * inside.
     */
    private boolean isTouchInList(MotionEvent ev) {
        int[] locationOnScreen = new int[2];
        locationListView.getLocationOnScreen(locationOnScreen);
        int x = locationOnScreen[0];
        int y = locationOnScreen[1];
        if (ev.getX() < x) {
            return false;
        }
        if (ev.getX() > (x + locationListView.getWidth())) {
            return false;
        }
        if (ev.getY() < y) {
            return false;
        }
        if (ev.getY() > (y + locationListView.getHeight())) {
            return false;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Direction is judged against the ACTION_DOWN position, not the previous move. Dragging
        // down while the list is hidden and at its top slides map and list back; dragging up while
        // the list is shown and at its top slides them up. The animating flag blocks a second
        // slide until the first ends, and every event still reaches normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = ev.getY();
            if (currentY > touchStartY) {
                if (isTouchInList(ev) && getListScrollOffset() == 0 && !listShown && !animating) {
                    // 向下滑动
                    animating = true;
                    moveMapDown();
                    showList();
                }
            } else if (currentY < touchStartY) {
                if (isTouchInList(ev) && getListScrollOffset() == 0 && listShown && !animating) {
                    // 向上滑动
                    animating = true;
                    moveMapUp();
                    hideList();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * At the start of the upward slide the list grows by twice slideDistance, 240 pixels, so that
     * shifted up by that much it still reaches the bottom; e.g. an 800 pixel list becomes 1040.
     */
    Animator.AnimatorListener hideAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) locationListView.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.height = locationListView.getHeight() + (int) (slideDistance * 2);
            locationListView.setLayoutParams(layoutParams);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The state changes only when the slide finishes, which also re-allows gestures.
            listShown = false;
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * After the downward slide the list gives the 240 pixels back, e.g. 1040 to 800, and counts as
     * shown again.
     */
    Animator.AnimatorListener showAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) locationListView.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.height = locationListView.getHeight() - (int) (slideDistance * 2);
            locationListView.setLayoutParams(layoutParams);
            listShown = true;
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Slides the map up by slideDistance (120) while hideList moves the list twice that, so the
     * list covers the lower part of the map.
     */
    private void moveMapUp() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mapView, "translationY", 0, -slideDistance).setDuration(animationDuration);
        animator.addListener(hideAnimListener);
        animator.start();
    }

    /**
     * Estimates the scroll distance from the top row's index, height and offset, assuming rows
     * share its height; e.g. first visible row 2 of height 100 with top at -30 gives 230. 0 means
     * at the top, and an empty list also reports 0.
     */
    public int getListScrollOffset() {
        View topChild = locationListView.getRefreshableView().getChildAt(0);
        if (topChild==null)
            return 0;
        return locationListView.getRefreshableView().getFirstVisiblePosition() * topChild.getHeight() - topChild.getTop();
    }

    private void moveMapDown() {
        // Reverses moveMapUp, bringing the map from -120 back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mapView, "translationY", -slideDistance, 0).setDuration(animationDuration);
        animator.addListener(showAnimListener);
        animator.start();
    }

    private void showList() {
        // Reverses hideList, bringing the list from -240 back to its resting place.
        ObjectAnimator.ofFloat(locationListView, "translationY", -slideDistance * 2, 0).setDuration(animationDuration).start();
    }

    private void hideList() {
        ObjectAnimator.ofFloat(locationListView, "translationY", 0, -slideDistance * 2).setDuration(animationDuration).start();
    }
}
