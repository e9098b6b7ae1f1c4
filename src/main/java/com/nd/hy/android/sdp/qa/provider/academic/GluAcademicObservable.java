/*
 * Wraps a GET of the school QA users endpoint in an Observable, creating a new ClientResource on
 * each subscription. The response string is emitted through onNext, while a ResourceException is
 * logged and passed to onError. RxUtil.applySchedulers sets the threads used.
 */
package com.nd.hy.android.sdp.qa.provider.academic;

import android.util.Log;

import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

/**
 * ele-qa-glue学科相关数据Observable
 */
public class GluAcademicObservable {
	private static final String LOG_TAG = "GluAcademicObservable";
	
	/**
	 * 获取学校问答用户
	 * @return 接口返回字符串的Observable
	 */
	public static final Observable<String> getSchoolQaUsers()
	{
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				ClientResource tResource = new ClientResource("https://qa-glue-api.example/v1/school_qa/users");
				try{
					subscriber.onNext(tResource.get());
				}
				catch(ResourceException e)
				{
					Log.w(LOG_TAG, "getSchoolQaUsers Exception-->", e);
					subscriber.onError(e);
				}
				finally{
					subscriber.onCompleted();
				}
			}
		}).compose(RxUtil.<String>applySchedulers());
	}
}
