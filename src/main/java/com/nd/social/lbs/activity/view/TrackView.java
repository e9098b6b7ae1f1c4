/*
 * The interface a track screen implements so loading code can drive it: load start and end,
 * errors, user info, the week strip and its data, the trace list, a single trace, the range shape,
 * and the user-not-found state.
 */
package com.nd.social.lbs.activity.view;

import com.amap.api.maps2d.model.LatLng;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserTrace;

import java.util.ArrayList;

public interface TrackView {
	public void onLoadStart();
	public void onLoadEnd();
	public void showError(Throwable e);
	public void showUserInfo(UserInfo userInfo);
	public void showWeek(long showWeekTime, boolean selectDay, boolean active, boolean forcePosition);
	public void showWeekData(long[] weeks);
	public void showTraces(ArrayList<UserTrace> traces);
	public void showTrace(int index, UserTrace trace, boolean anim, boolean center);
	public void showRange(ArrayList<LatLng> points);
	public void clearRange();
	public void showUserNotFound();
}
