/*
 * Shows one user's recorded locations for a chosen day, both as markers on an AMap map and as a
 * list in a drawer, with a week strip for picking the day. onCreate builds the ActivityViews
 * holder, wires clicks and drawers, sets up the map, then creates the TracePlaybackPresenter with
 * a WeakTrackView wrapping this activity and asks it to select today and load traces. The
 * presenter drives the display by calling back into the TrackView methods below (showWeek,
 * showTraces, showTrace, showUserInfo, showRange). Two fields carry state between those callbacks:
 * mapCentered, which decides the camera zoom in moveMapTo, and currentDate, which holds the date
 * text for the date switcher's content description.
 */
package com.nd.social.lbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.route.TracePlaybackPresenter;
import com.nd.social.lbs.activity.view.AnimTimeView;
import com.nd.social.lbs.activity.view.DrawerAnimLayout;
import com.nd.social.lbs.activity.view.TrackMapView;
import com.nd.social.lbs.activity.view.TrackView;
import com.nd.social.lbs.activity.view.WeakTrackView;
import com.nd.social.lbs.activity.view.WeekView;
import com.nd.social.lbs.adapter.UserTrackAdapter;
import com.nd.social.lbs.location.LocationReporter;
import com.nd.social.lbs.utils.TimeUtil;
import com.nd.social.sblssdk.bean.AddressInfo;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserTrace;

import java.util.ArrayList;

public class LBSUserTrackActivity extends SocialBaseCompatActivity implements TrackView {
    private TracePlaybackPresenter presenter;
    /**
     * False until the first moveMapTo call; that call zooms to 13 and sets it, and later calls
     * keep whatever zoom the camera already has.
     */
    private boolean mapCentered;       //初始化地图到用户当前位置
    /**
     * Last date text passed to updateDateText; it is kept so the week drawer listener can rebuild
     * the description without knowing the date.
     */
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_user_track_activity_layout);
        setTitle(R.string.lbs_user_track_title);
        // Must come after setContentView, because the ActivityViews constructor looks every view
        // up by id; bindClicks, bindDrawers and initMap all dereference views.
        views = new ActivityViews();

        bindClicks();
        bindDrawers();
        // The saved state goes to the map view so it can restore itself.
        initMap(savedInstanceState);

        // track presenter
        presenter = new TracePlaybackPresenter(this, LocationReporter.getInstance(this), new WeakTrackView(this));
        // Today's start is selected before traces are loaded.
        presenter.selectDay(TimeUtil.startOfToday());
        presenter.loadTraces();
        // Matches the list drawer being closed at start; bindDrawers swaps this text on each title
        // tap.
        views.titleRightText.setContentDescription(getString(R.string.lbs_read_list_to_map));
    }

    private void initMap(Bundle saves) {
        // The MapView must receive onCreate before getMap is used below; the other lifecycle
        // overrides forward onSaveInstanceState, onResume, onPause and onDestroy the same way.
        views.mapView.onCreate(saves);

        // When a last known fix exists, the map starts there; this first move also sets zoom 13
        // and marks mapCentered.
        AMapLocation last = LocationReporter.getInstance(this).getLastLocation();
        if (last != null) {
            LatLng latLng = new LatLng(last.getLatitude(), last.getLongitude());
            moveMapTo(latLng);
        }
        // Only the zoom buttons are turned off; gestures keep their defaults.
        views.mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skips forwarding when views was never built, so the map is not touched before onCreate
        // has run.
        if (views != null) {
            views.mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (views != null) {
            views.mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (views != null) {
            views.mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (views != null) {
            views.mapView.onDestroy();
        }
    }

    /**
     * Attach click listeners
     */
    private void bindClicks() {
        // The bottom arrows and the date arrows only delegate to the presenter; the presenter
        // decides what changes and reports back through the TrackView callbacks.
        views.bottomLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.hasPrevious();
            }
        });
        views.bottomRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.hasNext();
            }
        });
        views.dateLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.previousDay();

            }
        });
        views.dateRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextDay();

            }
        });
        views.titleLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tapped week day passes its time straight to the presenter as the new selected day.
        views.weekView.setOnWeekItemClickListener(new WeekView.WeekItemClickListener() {
            @Override
            public void onWeekItemClick(long time) {
                presenter.selectDay(time);
            }
        });
        // List rows and map markers both report a position into the same index space, because
        // showTraces gives the same traces list to the map and the adapter.
        views.trackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.selectIndex(i);
            }
        });
        views.mapView.setOnMarkerClickListener(new TrackMapView.TrackSelectListener() {
            @Override
            public void onTraceSelected(int position) {
                presenter.selectIndex(position);
            }
        });
    }

    private void bindDrawers() {
        // Tapping the title text toggles the list drawer; the content description is set to the
        // wording for the state being entered.
        views.titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (views.listDrawer.isOpen()) {
                    views.titleRightText.setContentDescription(getString(R.string.lbs_read_list_to_map));
                    views.listDrawer.close();
                } else {

                    views.titleRightText.setContentDescription(getString(R.string.lbs_read_map_to_list));
                    views.listDrawer.open();
                }
            }
        });
        views.dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (views.weekDrawer.isOpen()) {
                    views.weekDrawer.close();
                } else {
                    views.weekDrawer.open();
                }
            }
        });
        // While the list drawer is open the title offers the map label, and while it is closed it
        // offers the list label.
        DrawerAnimLayout.DrawerStateListener listDrawerListen = new DrawerAnimLayout.DrawerStateListener() {
            @Override
            public void onDrawerStateChanged(boolean open) {
                if (open) {

                    views.titleRightText.setText(R.string.lbs_user_track_map);
                } else {
                    views.titleRightText.setText(R.string.lbs_user_track_list);
                }
            }
        };

        // Flips the date arrow to match the week drawer, then rebuilds the date description with
        // null so the stored currentDate is reused.
        DrawerAnimLayout.DrawerStateListener weekDrawerListen = new DrawerAnimLayout.DrawerStateListener() {
            @Override
            public void onDrawerStateChanged(boolean open) {
                if (open) {
                    views.dateArrowIcon.setImageResource(R.drawable.chat_location_date_arrow_up_icon);
                } else {
                    views.dateArrowIcon.setImageResource(R.drawable.chat_location_date_arrow_down_icon);
                }
                updateDateText(null);
            }
        };

        // The week drawer is given the list drawer as its bottom view.
        views.weekDrawer.setBottomView(views.listDrawer);
        // Starting state is week drawer open and list drawer closed.
        views.weekDrawer.open();
        views.listDrawer.close();
        // Both listeners are called by hand with the current states before they are registered, so
        // the title text, arrow icon and date description match the starting drawers.
        listDrawerListen.onDrawerStateChanged(views.listDrawer.isOpen());//初始化 Drawer 状态
        weekDrawerListen.onDrawerStateChanged(views.weekDrawer.isOpen());
        views.listDrawer.setOnDrawerStateChangeListener(listDrawerListen);
        views.weekDrawer.setOnDrawerStateChangeListener(weekDrawerListen);
    }

    /**
     * Example: the first call with a point zooms to 13; if the user later zooms to 16, a new trace
     * moves the centre but stays at 16.
     */
    private void moveMapTo(LatLng latLng) {
        if (mapCentered) {
            views.mapView.getMap().moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, views.mapView.getMap().getCameraPosition().zoom));
        } else {
            views.mapView.getMap().moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, 13));
            mapCentered = true;
        }
    }

    @Override
    public void showWeek(long todayUnixTime, boolean notifyWeekView, boolean selected, boolean fromUser) {
        // The day highlight colour depends on notifyWeekView; either colour resource is passed
        // with the day's time to the week strip.
        int color = notifyWeekView ? getResources().getColor(R.color.lbs_select_day_bg_color_e) : getResources().getColor(R.color.lbs_select_day_bg_color_n);
        views.weekView.setSelectDayTime(todayUnixTime, color);
        // Builds text such as the weekday label, a space, then the month-day form of the same
        // time; it is shown in the switcher and stored for its description.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getString(TimeUtil.getWeekdayLabelRes(todayUnixTime)));
        stringBuffer.append(" ");
        stringBuffer.append(TimeUtil.formatTime(todayUnixTime, TimeUtil.Format.MONTH_DAY));
        views.dateSwitcher.setText(stringBuffer.toString());
        updateDateText(stringBuffer.toString());
    }

    /**
     * Update the content description of the date switcher
     *
     * @param text: date text, null to keep the previous one
     */
    private void updateDateText(String text) {
        // Null keeps the stored date, which is how the drawer listener refreshes only the open or
        // close prompt.
        if (text != null) {
            currentDate = text;
        }
        // The description reads as the prompt for the next tap (close when the week drawer is
        // open, open when it is closed), a comma, then the date.
        StringBuffer stringBuffer = new StringBuffer()
                .append(getString(views.weekDrawer.isOpen() ? R.string.lbs_read_date_close : R.string.lbs_read_date_open)).append(",").append(currentDate);
        views.dateSwitcher.setContentDescription(stringBuffer.toString());
    }

    @Override
    public void showWeekData(long[] days) {
        views.weekView.setWeekData(days);
    }

    @Override
    public void showTrace(int traceIndex, UserTrace trace, boolean listScrollTo, boolean selectDay) {
        // The marker at traceIndex is highlighted and the bottom bar shows the trace's update time
        // with its address detail as the title.
        views.mapView.selectTrace(traceIndex);
        views.bottomTimeView.setTime(trace.getUpdatedAt().getTime(), true);
        AddressInfo addressInfo = trace.getAddressInfo();
        views.bottomAddressTitle.setText(addressInfo != null ? addressInfo.getDetail() : "");
        // Province and city are joined with no separator; both address lines become empty when the
        // trace has no AddressInfo.
        views.bottomAddressDetail.setText(addressInfo != null ? addressInfo.getProvince() + addressInfo.getCity() : "");
        LocationPoint point = trace.getPoint();
        // The map only moves when the trace has a point; otherwise the camera stays where it was.
        if (point != null) {
            LatLng latLng = new LatLng(point.getLat(), point.getLng());
            moveMapTo(latLng);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        views.mapView.setUserInfo(userInfo);
        //初始中心点
        if (userInfo != null) {
            LocationPoint point;
            // Range type 0 centres on the user's own point, type 1 on the first polygon vertex;
            // any other type leaves the camera alone.
            if (userInfo.getRangeType() == 0) {
                point = userInfo.getPoint();
                if (point != null) {
                    LatLng latLng = new LatLng(point.getLat(), point.getLng());
                    moveMapTo(latLng);
                }
            } else if (userInfo.getRangeType() == 1) {
                point = null;
                // An empty or null polygon gives no centre point, so nothing moves.
                if (userInfo.getPolygon() != null && !userInfo.getPolygon().isEmpty())
                    point = userInfo.getPolygon().get(0);
                if (point != null) {
                    LatLng latLng = new LatLng(point.getLat(), point.getLng());
                    moveMapTo(latLng);
                }
            }
        }
    }

    @Override
    public void showTraces(ArrayList<UserTrace> traces) {
        views.mapView.setTraces(traces);
        views.trackAdapter.setTracks(traces);
        // The bottom bar turns INVISIBLE rather than GONE when there are no traces, so it keeps
        // its space in the layout; traces itself must not be null.
        views.bottomLayout.setVisibility(!traces.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showRange(ArrayList<LatLng> polygonRange) {
        views.mapView.drawPolyline(polygonRange);
    }

    @Override
    public void clearRange() {
    }

    @Override
    public void onLoadStart() {
        Toast.makeText(this, R.string.lbs_search_data_loading, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserNotFound() {
        Toast.makeText(this, R.string.lbs_user_not_in_location_list, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void showError(Throwable th) {
    }

    /**
     * Holds every view this screen uses, looked up once after the content view is set, plus the
     * track list adapter.
     */
    private class ActivityViews {
        TrackMapView mapView;
        ImageView bottomLeftIcon;
        View bottomLayout;
        AnimTimeView bottomTimeView;
        TextSwitcher bottomAddressTitle;
        TextView bottomAddressDetail;
        ImageView bottomRightIcon;
        ImageView titleLeftIcon;
        TextView titleRightText;
        ImageView dateLeftIcon;
        TextSwitcher dateSwitcher;
        View dateLayout;
        ImageView dateArrowIcon;
        ImageView dateRightIcon;
        WeekView weekView;
        DrawerAnimLayout weekDrawer;
        UserTrackAdapter trackAdapter;
        ListView trackList;
        DrawerAnimLayout listDrawer;

        private ActivityViews() {
            mapView = (TrackMapView) findViewById(R.id.map);
            bottomLeftIcon = (ImageView) findViewById(R.id.bottom_track_select_letf_v);
            bottomLayout = findViewById(R.id.bottom_track_select_layout);
            bottomTimeView = (AnimTimeView) findViewById(R.id.bottom_track_select_time_tv);
            bottomAddressTitle = (TextSwitcher) findViewById(R.id.bottom_track_select_address_t_tv);
            bottomAddressDetail = (TextView) findViewById(R.id.bottom_track_select_address_d_tv);
            bottomRightIcon = (ImageView) findViewById(R.id.bottom_track_select_right_v);
            titleLeftIcon = (ImageView) findViewById(R.id.title_track_left_v);
            titleRightText = (TextView) findViewById(R.id.title_track_right_tv);
            dateLeftIcon = (ImageView) findViewById(R.id.top_track_select_date_letf_v);
            dateSwitcher = (TextSwitcher) findViewById(R.id.top_track_select_date_content_tv);
            dateLayout = findViewById(R.id.top_track_select_date_content_lay);
            dateArrowIcon = (ImageView) findViewById(R.id.top_track_select_date_arrow_v_tv);
            dateRightIcon = (ImageView) findViewById(R.id.top_track_select_date_right_v);
            weekView = (WeekView) findViewById(R.id.top_track_select_date_week_v);
            weekDrawer = (DrawerAnimLayout) findViewById(R.id.top_track_select_date_week_layout);
            trackList = (ListView) findViewById(R.id.content_track_list_lv);
            listDrawer = (DrawerAnimLayout) findViewById(R.id.content_track_list_layout);

            // The adapter is created here and attached to the list at once, so showTraces only has
            // to pass it new data.
            trackAdapter = new UserTrackAdapter();
            trackList.setAdapter(trackAdapter);
        }
    }

    /**
     * Null until onCreate builds it; the lifecycle overrides check for that.
     */
    private ActivityViews views;
}
