/*
 * Gathers the users to recommend for flower sending and answers whether a flower was already sent
 * to a given user. getUnitedUserList pulls a recommendation list from the backpack flower service.
 * displayUserIsSend first checks a caller-owned status map and only falls back to a background
 * lookup on a miss. The service is a lazily created singleton that destroy discards.
 */
package com.nd.android.flower.service;

import android.content.Context;
import android.view.View;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FlowerTaskService {
	static class Offset {
		public Offset() {
		}

		public Offset(int from, int count) {
			this.from = from;
			this.count = count;
		}

		public int from;
		public int count;
	}

	public interface OnGetSendStatusListener {
		void onGetSendStatus(View sendFlowerView, boolean isSend, long userId);
	}

	private List<Offset> offsetCache = new ArrayList<> ();

	private static FlowerTaskService instance = null;
	public static synchronized FlowerTaskService getInstance() {
		if(null == instance) {
			instance = new FlowerTaskService();
		}
		return instance;
	}

	private FlowerTaskService() {
	}

	/**
	 * Dropping the instance makes the next getInstance build a fresh service.
	 */
	public void destroy() {
		offsetCache.clear();
		offsetCache = null;
		instance = null;
	}

	/**
	 * Runs the request synchronously on the calling thread. Returns null when the service gives no
	 * recommendation. Otherwise it returns the users in the order received, followed by the items
	 * in random order; for users [1, 2] and items [7, 8, 9] a result could be [1, 2, 9, 7, 8].
	 */
	public List<Long> getUnitedUserList(final Context context) throws DaoException {
		int itemType = ConstDefine.getFlowerItemType(context);
		SendTargetUsers objUserProperty = BackpackManager.getInstance().getFlowerService().getRecommendationList(itemType, 90);
		List<Long> listresult = null;
		List<Long> usersList = null;
		List<Long> items = null;
		if (objUserProperty != null) {
			listresult = new ArrayList<Long>();

			usersList = objUserProperty.getUsers();
			items = objUserProperty.getItems();
		}
		if (usersList != null && (!usersList.isEmpty())) {
			listresult.addAll(usersList);
		}
		if (items != null && (!items.isEmpty())) {
			// Shuffles the list taken from the response in place, before it is copied into the
			// result.
			this.randomList(items);
			listresult.addAll(items);
		}
		return listresult;

	}

	public void randomList(List<?> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		Collections.shuffle(list);

	}

	public void displayUserIsSend(final View view, final Map<Long, Boolean> mGiveFlowerStatusMap, final long uid ,final OnGetSendStatusListener onGetSendStatusListener) {
		if(onGetSendStatusListener == null) {
			return;
		}
		// A cached answer is delivered at once on the calling thread. A fetched answer is not
		// written back into the map, so later calls for the same uid query again.
		if (mGiveFlowerStatusMap.containsKey(Long.valueOf(uid))) {
			onGetSendStatusListener.onGetSendStatus(view, mGiveFlowerStatusMap.get(uid), uid);
		} else {
			Observable.create(new Observable.OnSubscribe<Boolean>() {
				@Override
				public void call(Subscriber<? super Boolean> subscriber) {
					subscriber.onNext(FlowerService.isSendFlower(uid));
					subscriber.onCompleted();
				}
			}).subscribeOn(Schedulers.from(FlowerService.getFixedDBThreadPool()))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Boolean>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable throwable) {
						}

						@Override
						public void onNext(Boolean isSendFlower) {
							onGetSendStatusListener.onGetSendStatus(view, isSendFlower, uid);
						}
					});
		}
	}
}
