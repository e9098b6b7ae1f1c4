/*
 * Offers sharing of an activity through a separately registered share component. isShareMenuShow
 * reports whether that component is available, and doShare packs the activity's name, details,
 * poster and web detail address into a parameter map, then fires the share-menu event on an IO
 * thread.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ShareHelper {

	public static boolean isShareMenuShow(){
		return isShareComponentRegistered();
	}

	private static boolean isShareComponentRegistered() {
		// The share menu counts as available only when the app factory returns a lazy component
		// for this id.
		return AppFactory.instance().getLazyComponentBase("com.nd.social.socialShare") != null;
	}

	/**
	 * 触发分享事件的方法
	 */
	public static void doShare(final Context context, final ActivityEntity detailEntity) {

		if (detailEntity == null) {
			return;
		}
		Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				MapScriptable paramsMap = new MapScriptable();
				paramsMap.put("shareTitle", detailEntity.getName());
				paramsMap.put("shareContent", detailEntity.getDetails());
				//分享图为海报
				paramsMap.put("shareImgDentryId", detailEntity.getPoster());
				// The jump address is the host's resource URI with the hash route and the activity
				// id appended, so an id of 42 ends the address with #/m_detail/42.
				final String resourceUrl = ComponentHostManager.getManager().getResourceUri();
				//网页地址为H5 web中的网页
				paramsMap.put("shareJumpWebURL", resourceUrl + "#/m_detail/" + detailEntity.getId());
				AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", paramsMap);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
				.subscribe();
	}

}
