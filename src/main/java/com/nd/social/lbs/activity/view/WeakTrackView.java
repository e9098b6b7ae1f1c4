package com.nd.social.lbs.activity.view;

import android.app.Activity;

import com.amap.api.maps2d.model.LatLng;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserTrace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds the view weakly so pending loads do not keep it alive. Every call is silently dropped once
 * the view has been collected.
 */
public class WeakTrackView implements TrackView{

	private WeakReference<TrackView> viewRef;
	private WeakReference<Activity> activityRef;
	public WeakTrackView(TrackView view) {
		viewRef = new WeakReference<TrackView>(view);
		if(view instanceof Activity) {
			activityRef = new WeakReference<Activity>((Activity)view);
		}
	}

	/**
	 * The finishing check applies only when the wrapped view is itself an Activity.
	 */
	private boolean isViewGone() {
		boolean isActivityGone = activityRef != null && activityRef.get()!=null && activityRef.get().isFinishing();
		return viewRef.get() == null || isActivityGone;
	}

	@Override
	public void showWeek(long showWeekTime, boolean selectDay, boolean active, boolean forcePosition) {
		if(isViewGone()) {
			return;
		}
		viewRef.get().showWeek(showWeekTime, selectDay, active, forcePosition);
	}

	@Override
	public void showWeekData(long[] weeks) {
		if(isViewGone()) {
			return;
		}
		viewRef.get().showWeekData(weeks);
	}

	@Override
	public void showTrace(int index, UserTrace trace, boolean anim, boolean center) {
		if(isViewGone()) {
			return;
		}
		viewRef.get().showTrace(index, trace, anim, center);
	}

	@Override
	public void showUserInfo(UserInfo userInfo) {
		if(isViewGone()) {
			return;
		}
		viewRef.get().showUserInfo(userInfo);
	}

	@Override
	public void showTraces(ArrayList<UserTrace> traces) {
		if(isViewGone()) {
			return;
		}
		viewRef.get().showTraces(traces);
	}

	@Override
	public void showUserNotFound() {
		if(isViewGone()) {
			return;
		}
		viewRef.get().showUserNotFound();
	}

	@Override
	public void onLoadEnd() {
		if(isViewGone()) {
			return;
		}
		viewRef.get().onLoadEnd();
	}

	@Override
	public void clearRange() {
		if(isViewGone()) {
			return;
		}
		viewRef.get().clearRange();
	}

	@Override
	public void showError(Throwable e) {
		if(isViewGone()) {
			return;
		}
		viewRef.get().showError(e);
	}

	@Override
	public void showRange(ArrayList<LatLng> points) {
		if(isViewGone()) {
			return;
		}
		viewRef.get().showRange(points);
	}

	@Override
	public void onLoadStart() {
		if(isViewGone()) {
			return;
		}
		viewRef.get().onLoadStart();
	}
}
