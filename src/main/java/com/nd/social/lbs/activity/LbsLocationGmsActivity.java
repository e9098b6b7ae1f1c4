/*
 * Shows a fixed point from the intent's "latitude" and "longitude" extras on a Google map, with
 * one red marker and the name and address texts passed in. initViews requests the map
 * asynchronously; onMapReady stores the GoogleMap, fills the texts and then asks for the location
 * permission. Both a grant and a refusal lead to showLocation, which moves the camera and places
 * the marker; going to settings or cancelling closes the screen. googleMap is null until
 * onMapReady runs, so moveCamera and showMarker are reached only from there.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.social.lbs.R;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

public class LbsLocationGmsActivity extends CommonBaseCompatActivity
        implements OnMapReadyCallback {

    //google
    private Toolbar toolbar;
    private TextView addressNameView, addressDetailView;
    /**
     * Set in onMapReady; null before then.
     */
    private GoogleMap googleMap;
    private MapView mapView;
    private String locationName;
    private LatLng latLng;
    private Marker marker;
    private String addressDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this, "social_LBS_LatLngLocation_Map_view", null);

        readIntentExtras();
        initViews(savedInstanceState);
    }

    private void readIntentExtras() {
        locationName = getIntent().getStringExtra("lbs_location_name");
        addressDetail = getIntent().getStringExtra("lbs_address_detail");
    }

    private void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lbs_gms_map_activity_layout);
        mapView = (MapView) findViewById(R.id.map_google);
        addressDetailView = (TextView) findViewById(R.id.tv_map_address_detail);
        addressNameView = (TextView) findViewById(R.id.tv_map_address_name);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_main_activity_title);
        // MapView needs each activity lifecycle call forwarded, starting with onCreate here and
        // continuing in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        UiSettings mapSettings = googleMap.getUiSettings();
        // Hides the built-in my-location button; the location layer itself is enabled below.
        mapSettings.setMyLocationButtonEnabled(false);
        this.googleMap = googleMap;
        try {
            // Throws SecurityException when the location permission is not yet held; the error is
            // logged and setup goes on, with the permission requested just after.
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            Log.e("LbsLocationGmsActivity", e.getMessage());
        }
        if (!TextUtils.isEmpty(locationName)) {
            addressNameView.setText(locationName);
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            addressDetailView.setText(addressDetail);
        }

        PermissionUtil.request(this, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity context) {
                showLocation();
            }

            @Override
            public void onFailure(Activity context) {
                super.onFailure(context);
                // A refusal still shows the passed-in point, since showing it needs no device
                // location.
                showLocation();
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

    private void showLocation() {
        CameraUpdateFactory.zoomTo(18);
        // Missing extras default to 0, so the camera then goes to latitude 0, longitude 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        latLng = new LatLng(latitude, longitude);
        moveCamera(latLng);
        showMarker(latLng);
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void moveCamera(LatLng latLng) {
        // Always zoom 18, bearing 0 and tilt 30 with no animation, whatever the current zoom.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30)));
    }


    private void showMarker(LatLng latLng) {
        // Replacing any earlier marker keeps exactly one on the map; its position comes from the
        // options, not from a later setPosition call.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        marker = googleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .position(latLng)
                .draggable(true));
        marker.showInfoWindow();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsLocation_map");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
