/*
 * Loads a user's location traces for the last seven days, splits them by calendar day and has a
 * TrackView step through one day at a time and one trace at a time. Loading needs the user's info
 * first: loadTraces waits in pendingShow until onUserInfo delivers a user, then pages the trace
 * list on an IO thread and handles the result on the main thread. Each day selection rebuilds the
 * week strip, the trace list and the selected index, then plans a driving route through that day's
 * traces, caching finished routes per day.
 */
package com.nd.social.lbs.activity.route;

import android.content.Context;
import android.text.format.DateUtils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.lbs.activity.view.TrackView;
import com.nd.social.lbs.location.LocationReporter;
import com.nd.social.lbs.utils.LocationGeometry;
import com.nd.social.lbs.utils.TimeUtil;
import com.nd.social.sblssdk.SLBSServiceFactory;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserTrace;
import com.nd.social.sblssdk.bean.UserTraceList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TracePlaybackPresenter implements LocationReporter.UserInfoCallback {
    private static final String TAG = TracePlaybackPresenter.class.getSimpleName();

    private LocationReporter presenter;

    private Context appContext;
    private RouteSearch routeSearch;

    /**
     * Traces keyed by the start-of-day timestamp of their update time; rebuilt on every load.
     */
    private HashMap<Long, ArrayList<UserTrace>> tracesByDay = new HashMap<>();
    /**
     * Planned routes keyed the same way, filled by route searches and cleared on every load so
     * routes from old data are not reused.
     */
    private HashMap<Long, ArrayList<LatLng>> routesByDay = new HashMap<>();

    /**
     * Traces of currentDay, or null when that day has none; selectIndex indexes into this list.
     */
    private ArrayList<UserTrace> traces;
    private TrackView view;
    /**
     * -1 means no trace selected; kept across day changes and clamped into the new day's list by
     * restoreSelection.
     */
    private int currentIndex;
    private long currentDay;
    /**
     * Week timestamps from TimeUtil.getWeekTimestamps; only the first and last entries are
     * compared in needsTimeRange.
     */
    private long[] timeRange;

    /**
     * pendingShow marks a load waiting for user info; loading blocks overlapping loads until
     * onCompleted runs.
     */
    private boolean dataLoaded, pendingShow, loading;

    public TracePlaybackPresenter(Context context, LocationReporter presenter, TrackView view) {
        appContext = context.getApplicationContext();
        currentIndex = -1;
        currentDay = 0;
        this.view = view;
        this.presenter = presenter;
        presenter.fetchUserInfo(this, true);
    }

    private UserInfo user;

    /**
     * Ignored while a load runs. Without user info it only requests it, and onUserInfo calls back
     * here once a user arrives.
     */
    public void loadTraces() {
        if (loading) return;

        if (user == null) {
            pendingShow = true;
            presenter.fetchUserInfo(this, true);
            return;
        }
        loading = true;
        view.onLoadStart();
        Observable.create(new Observable.OnSubscribe<UserTraceList>() {
            @Override
            public void call(Subscriber<? super UserTraceList> subscriber) {
                try {
                    // Start of tomorrow, so the query spans from six days before today to
                    // tomorrow's date.
                    long now = TimeUtil.startOfToday() + DateUtils.DAY_IN_MILLIS;
                    String startDate = TimeUtil.formatTime(now - (DateUtils.DAY_IN_MILLIS * 7), TimeUtil.Format.YEAR_MONTH_DAY);
                    String endDate = TimeUtil.formatTime(now, TimeUtil.Format.YEAR_MONTH_DAY);
                    UserTraceList traceList = SLBSServiceFactory.INSTANCE.getLBSService().getUserTraceList(0, 100, String.valueOf(presenter.getUserId()), startDate, endDate);
                    if (traceList != null) {
                        List<UserTrace> traces = traceList.getItems();
                        // Pages of 100 still needed after the first, rounded up: count 250 with
                        // 100 items fetched leaves 150, giving 1 full page plus 1 for the
                        // remaining 50, so requests at offsets 100 and 200.
                        int loops = (traceList.getCount() - traces.size()) / 100;
                        if ((traceList.getCount() - traces.size()) % 100 > 0) loops++;
                        for (int i = 0; i < loops; i++) {
                            UserTraceList temp = SLBSServiceFactory.INSTANCE.getLBSService().getUserTraceList(100 * (i + 1), 100, String.valueOf(presenter.getUserId()), startDate, endDate);
                            if (temp != null && temp.getItems() != null && !temp.getItems().isEmpty()) {
                                // Later pages are appended to the list taken from the first page,
                                // and that first UserTraceList is what gets emitted.
                                traces.addAll(temp.getItems());
                            }
                        }
                        subscriber.onNext(traceList);
                    } else subscriber.onError(null);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    Logger.e(TAG, e.getMessage());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onTraces((UserTraceList) o);
            }

            @Override
            public void onCompleted() {
                // Also reached from onError, so the loading flag is reset after a failure too.
                loading = false;
                view.clearRange();
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                onCompleted();
            }

            protected void onTraces(UserTraceList traces) {
                dataLoaded = true;
                groupTracesByDay(traces);
                routesByDay.clear();
                // Dropping the old list defeats selectDay's same-day shortcut, so the current day
                // is redrawn from the fresh data.
                TracePlaybackPresenter.this.traces = null;
                // Reloads keep the day that was shown; the first load opens today.
                selectDay(currentDay != 0 ? currentDay : System.currentTimeMillis());
            }
        });
    }

    /**
     * Accepts only days from six days before today through today; others are ignored. Example:
     * with today starting at T, T-6d is accepted with hasPre false, while T-7d is rejected.
     */
    public void selectDay(long day) {
        long rootimestamp = TimeUtil.startOfDay(System.currentTimeMillis());
        long clickTimestamp = TimeUtil.startOfDay(day);
        if (clickTimestamp > rootimestamp || clickTimestamp < (rootimestamp - (DateUtils.DAY_IN_MILLIS * 6))) {
            return;
        }
        // A day that already shows traces is not rebuilt; an empty or missing list is reprocessed.
        if (currentDay == clickTimestamp && traces != null && !traces.isEmpty()) {
            return;
        }
        currentDay = clickTimestamp;
        traces = tracesByDay.get(currentDay);
        updateTimeRange(currentDay);
        // A local non-null copy, so the view and route planning get an empty list for days without
        // traces; the out-of-range flags still land on the shared trace objects.
        ArrayList<UserTrace> traces = new ArrayList<>();
        if (this.traces != null) traces.addAll(this.traces);
        boolean outOfRange = false;
        for (UserTrace trace : traces) {
            if (LocationGeometry.isOutOfRange(trace, user)) {
                trace.setOutOfRange(true);
                outOfRange = true;
            }
        }
        // Next exists for every day before today, previous for every day after the oldest day of
        // the window.
        boolean hasNext = clickTimestamp < rootimestamp;
        boolean hasPre = clickTimestamp > (rootimestamp - (DateUtils.DAY_IN_MILLIS * 6));
        view.showWeek(currentDay, outOfRange, hasNext, hasPre);
        view.showTraces(traces);
        restoreSelection(traces);
        planRoute(traces);
    }

    /**
     * Rebuilds the week strip only when the day falls outside the stored range, so moving within
     * the same week keeps it.
     */
    private void updateTimeRange(long day) {
        if (needsTimeRange(day)) {
            timeRange = TimeUtil.getWeekTimestamps(day, true);
            view.showWeekData(timeRange);
        }
    }

    /**
     * Keeps the previous index where possible, else clamps it: index 5 on a day with 3 traces
     * selects 2, and -1 selects 0.
     */
    private void restoreSelection(ArrayList<UserTrace> traces) {
        if (!traces.isEmpty()) {
            int rc = currentIndex;
            if (rc < 0) rc = 0;
            else if (rc >= traces.size()) rc = traces.size() - 1;
            selectIndex(rc);
        } else if (currentIndex >= 0) {
            selectIndex(-1);
        }
    }

    private void clearRouteSearch() {
        if (routeSearch != null) {
            routeSearch = null;
        }
    }

    /**
     * Identifies the active search by the RouteSearch instance's hash; 0 when none is active.
     */
    private int currentSearchKey() {
        return routeSearch != null ? routeSearch.hashCode() : 0;
    }

    /**
     * Results are cached even when stale but drawn only if they come from the active search, so a
     * result for a day the user has since left only fills the cache.
     */
    private void onRouteReady(ArrayList<LatLng> route, int key, long day) {
        routesByDay.put(day, route);
        if (key == currentSearchKey()) {
            view.showRange(route);
            clearRouteSearch();
        }
    }

    private static class RouteSearchListener implements RouteSearch.OnRouteSearchListener {
        /**
         * Weak so a pending search does not keep the presenter alive.
         */
        private WeakReference<TracePlaybackPresenter> activityRef;
        private int requestId;
        private long requestDay;

        private RouteSearchListener(TracePlaybackPresenter presenter, int requestId, long day) {
            activityRef = new WeakReference<>(presenter);
            this.requestId = requestId;
            this.requestDay = day;
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            TracePlaybackPresenter result = activityRef.get();
            // Only result code 1000 with a result is used; any other outcome is dropped, so that
            // day stays uncached and is searched again the next time it is selected.
            if (result != null && i == 1000 && driveRouteResult != null) {
                // The polyline runs from the start position through every point of every step of
                // every path to the target position.
                ArrayList<LatLng> route = new ArrayList<>();
                route.add(toLatLng(driveRouteResult.getStartPos()));
                List<DrivePath> routes = driveRouteResult.getPaths();
                for (DrivePath path : routes) {
                    List<DriveStep> steps = path.getSteps();
                    for (DriveStep step : steps) {
                        List<LatLonPoint> points = step.getPolyline();
                        for (LatLonPoint point : points) {
                            route.add(toLatLng(point));
                        }
                    }
                }
                route.add(toLatLng(driveRouteResult.getTargetPos()));
                result.onRouteReady(route, requestId, requestDay);
            }
        }

        private LatLng toLatLng(LatLonPoint point) {
            return new LatLng(point.getLatitude(), point.getLongitude());
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    }

    /**
     * Needs at least two traces: the first is the origin, the last the destination, and those
     * between become waypoints. A cached route for the day is shown without a new search.
     */
    private void planRoute(ArrayList<UserTrace> traces) {
        // Dropping the reference first means a search still running for another day no longer
        // matches currentSearchKey.
        clearRouteSearch();
        if (traces != null && traces.size() > 1) {
            ArrayList<LatLng> route = routesByDay.get(currentDay);
            if (route != null) {
                view.showRange(route);
                return;
            }
            routeSearch = new RouteSearch(appContext);
            // The key is read after routeSearch is assigned, so it is the new instance's hash that
            // onRouteReady later compares.
            routeSearch.setRouteSearchListener(new RouteSearchListener(TracePlaybackPresenter.this, currentSearchKey(), currentDay));
            UserTrace trace = traces.get(0);
            UserTrace endTrace = traces.get(traces.size() - 1);
            LatLonPoint from = new LatLonPoint(trace.getPoint().getLat(), trace.getPoint().getLng());
            LatLonPoint to = new LatLonPoint(endTrace.getPoint().getLat(), endTrace.getPoint().getLng());
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
            ArrayList<LatLonPoint> passedByPoints = new ArrayList<LatLonPoint>();
            for (int i = 1; i < traces.size() - 1; i++) {
                trace = traces.get(i);
                passedByPoints.add(new LatLonPoint(trace.getPoint().getLat(), trace.getPoint().getLng()));
            }
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, passedByPoints, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Steps past either end of the window are rejected by selectDay, so these do nothing at the
     * oldest day or at today.
     */
    public void previousDay() {
        selectDay(TimeUtil.startOfDay(currentDay - DateUtils.DAY_IN_MILLIS));
    }

    public void nextDay() {
        selectDay(TimeUtil.startOfDay(currentDay + DateUtils.DAY_IN_MILLIS));
    }

    /**
     * Moves the selection one trace back and reports whether it moved; false before the first load
     * or at the first trace.
     */
    public boolean hasPrevious() {
        if (!dataLoaded) {
            return false;
        }
        return selectIndex(currentIndex - 1);
    }

    /**
     * Moves the selection one trace forward; false before the first load or at the last trace.
     */
    public boolean hasNext() {
        if (!dataLoaded) {
            return false;
        }
        return selectIndex(currentIndex + 1);
    }

    private boolean isValidIndex(int index) {
        return index < (traces != null ? traces.size() : 0) && index >= 0;
    }

    /**
     * Valid indexes run from 0 to size-1 of the current day's list, and with no list none is
     * valid. On success the view gets the trace and whether neighbours exist.
     */
    public boolean selectIndex(int index) {
        if (!dataLoaded) {
            return false;
        }
        if (!isValidIndex(index)) return false;
        currentIndex = index;
        boolean hasNext = isValidIndex(index + 1);
        boolean hasPrevious = isValidIndex(index - 1);
        view.showTrace(currentIndex, traces.get(index), hasNext, hasPrevious);
        return true;
    }

    /**
     * True when no range is stored or the time lies before its first or after its last timestamp.
     */
    private boolean needsTimeRange(long time1) {
        if (timeRange == null || timeRange[0] > time1 || timeRange[timeRange.length - 1] < time1) {
            return true;
        }
        return false;
    }

    /**
     * Within a day, traces keep the order of the loaded list, which planRoute uses for its first
     * and last points.
     */
    private void groupTracesByDay(UserTraceList traces) {
        tracesByDay.clear();
        List<UserTrace> traceList = traces.getItems();
        if (traceList != null) {
            for (UserTrace trace : traceList) {
                long day = TimeUtil.startOfDay(trace.getUpdatedAt().getTime());
                ArrayList<UserTrace> dayTraces = tracesByDay.get(day);
                if (dayTraces == null) {
                    dayTraces = new ArrayList<>();
                    tracesByDay.put(day, dayTraces);
                }
                dayTraces.add(trace);
            }
        }
    }

    @Override
    public void onLoading() {
        // The loading indicator is shown only when a trace load is waiting on this user fetch.
        if (pendingShow) {
            view.onLoadStart();
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo, Throwable throwable) {
        // Stored even when null, so a failed fetch replaces any earlier user.
        this.user = userInfo;
        if (userInfo != null) {
            view.showUserInfo(userInfo);
        } else if (throwable instanceof DaoException) {
            DaoException daoException = (DaoException) throwable;
            // Only a 404 status is reported as user not found; other failures show nothing here.
            if (daoException.getStatus() != null && daoException.getStatus().getCode() == 404) {
                view.showUserNotFound();
            }
        }
        if (pendingShow) {
            view.clearRange();
            // Without a user the load stays pending and resumes on a later successful callback.
            if (user != null) {
                pendingShow = false;
                loadTraces();
            }
        }
    }
}
