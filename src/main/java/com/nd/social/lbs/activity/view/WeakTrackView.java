/*
 * Holds a TrackView through a weak reference and forwards each call only while that view is still
 * reachable and, if it is an Activity, not finishing. Otherwise the call is dropped with no error.
 * Code that keeps this wrapper does not keep the screen reachable, because the only reference to
 * the target is weak.
 */
package com.nd.social.lbs.activity.view;

import android.app.Activity;

import com.amap.api.maps2d.model.LatLng;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserTrace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WeakTrackView implements TrackView{

	private WeakReference<TrackView> viewRef;
	/**
	 * Set only when the wrapped view is an Activity; for any other view only the null check in
	 * isViewGone applies.
	 */
	private WeakReference<Activity> activityRef;
	public WeakTrackView(TrackView view) {
		viewRef = new WeakReference<TrackView>(view);
		if(view instanceof Activity) {
			activityRef = new WeakReference<Activity>((Activity)view);
		}
	}

	/**
	 * activityRef points to the same object as viewRef, so a collected Activity also gives a null
	 * view. Both that case and a finishing Activity count as gone.
	 */
	private boolean isViewGone(TrackView view) {
		Activity activity = activityRef != null ? activityRef.get() : null;
		boolean isActivityGone = activity != null && activity.isFinishing();
		return view == null || isActivityGone;
	}

	@Override
	public void showWeek(long showWeekTime, boolean selectDay, boolean active, boolean forcePosition) {
		// Each method reads the reference once into a local, so the target cannot be collected
		// between the check and the forwarded call.
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.showWeek(showWeekTime, selectDay, active, forcePosition);
	}

	@Override
	public void showWeekData(long[] weeks) {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.showWeekData(weeks);
	}

	@Override
	public void showTrace(int index, UserTrace trace, boolean anim, boolean center) {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.showTrace(index, trace, anim, center);
	}

	@Override
	public void showUserInfo(UserInfo userInfo) {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.showUserInfo(userInfo);
	}

	@Override
	public void showTraces(ArrayList<UserTrace> traces) {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.showTraces(traces);
	}

	@Override
	public void showUserNotFound() {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.showUserNotFound();
	}

	@Override
	public void onLoadEnd() {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.onLoadEnd();
	}

	@Override
	public void clearRange() {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.clearRange();
	}

	@Override
	public void showError(Throwable e) {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.showError(e);
	}

	@Override
	public void showRange(ArrayList<LatLng> points) {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.showRange(points);
	}

	@Override
	public void onLoadStart() {
		TrackView view = viewRef.get();
		if(isViewGone(view)) {
			return;
		}
		view.onLoadStart();
	}
}
