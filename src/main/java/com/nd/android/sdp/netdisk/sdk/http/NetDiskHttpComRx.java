/*
 * Wraps NetDiskDaoManager.addNewFile in an RxJava 1 Observable. The call runs on a new thread for
 * each subscription, and its signals are delivered on the Android main thread. Nothing runs until
 * something subscribes, and every subscription repeats the call.
 */
package com.nd.android.sdp.netdisk.sdk.http;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava
 */
public class NetDiskHttpComRx {
	
	private NetDiskHttpComRx() {
	}
	
	public static Observable<NetDiskDentry> createFile(final String dentry_id, final long parent_id, final String name, final String md5) {
		return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {

			@Override
			public void call(Subscriber<? super NetDiskDentry> subscriber) {
				try {
					// addNewFile takes parent_id before dentry_id, the reverse of this method's
					// parameter order. Its returned dentry is emitted as the single item, and
					// JSONException and ResourceException are passed to onError.
					subscriber.onNext(NetDiskDaoManager.addNewFile(parent_id, dentry_id, name, md5));
				} catch (JSONException e) {
					e.printStackTrace();
					subscriber.onError(e);
				} catch (ResourceException e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).subscribeOn (Schedulers.newThread()).observeOn (AndroidSchedulers.mainThread()) ;
	}
}
