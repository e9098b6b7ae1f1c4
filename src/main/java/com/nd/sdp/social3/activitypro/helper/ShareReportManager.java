/*
 * Keeps one app-wide record of the activity and business context currently on view, and sends a
 * share report for it when report() is called. Callers first store the pair with
 * setActivityEntity. report() snapshots the pair, posts the report to the repository on an IO
 * thread, logs any failure, and clears the record at once. Each stored pair is therefore reported
 * at most once, and a second report() without a new set does nothing.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.util.Log;

import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享上报管理器
 */
public class ShareReportManager {

	/**
	 * Created eagerly when the class loads, so get() always returns this one instance.
	 */
	private static ShareReportManager sInstance = new ShareReportManager();
	private ActivityEntity mEntity;
	private String mBizContextId;

	public static ShareReportManager get() {
		return sInstance;
	}
	
	public void setActivityEntity(String bizContextId, ActivityEntity activityEntity) {
		mEntity = activityEntity;
		mBizContextId = bizContextId;
	}

	public void clear() {
		mEntity = null;
		mBizContextId = null;
	}
	
	public void report() {
		// 取本地副本，clear() 会在后台上报执行前清空字段
		final ActivityEntity entity = mEntity;
		final String bizContextId = mBizContextId;
		if (entity != null) {
			Observable.create(new ObservableOnSubscribe<Boolean>() {
				@Override
				public void subscribe(ObservableEmitter<Boolean> subscriber) throws Exception {
					RepositoryManager.getRepository().getActivityBizRepository().shareReport(bizContextId, entity.getId());
					subscriber.onNext(true);
					subscriber.onComplete();
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean aBoolean) {
					//nothing
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					Log.e("Report", "Report activity fail.", throwable);
				}
			});
			clear();
		}
	}
	
}
