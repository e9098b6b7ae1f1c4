/*
 * Reads a string from a key-value provider whose getString answers through observer notifications
 * rather than its return value. Both variants first register an observer for the query key and
 * then call getString to start the fetch. This order catches a notification even if it fires
 * during getString itself. The observer removes itself on the first notification whose key equals
 * the query and forwards that value. On a null provider or empty query, the callback variant does
 * nothing and the Observable variant emits null and completes.
 */
package com.nd.hy.android.sdp.qa.provider;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import rx.Observable;
import rx.Subscriber;

public class EleQaProviderHelper {
    private static final String LOG_TAG = "EleQaProviderHelper";
    /**
     * 获取String数据的回调
     */
    public interface Callback {
        void onChange(String value);
    }

    /**
     * Private, because only the static methods are used.
     */
    private EleQaProviderHelper(){

    }

    /**
     * 通过通知的方式获取provider里缓存的String数据适用于方法数据获取方法是异步方法的，如通过Manager方法获取网络数据并缓存起来
     * @param provider kv存储
     * @param query  String key
     * @param callback 回调
     */
    public static final void getStringValueByNotify(final IKvDataProvider provider, final String query, final Callback callback) {
        if (provider != null && !TextUtils.isEmpty(query)){
            provider.addObserver(query, new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase source, String keyString, String keyValue) {
                    // Notifications for other keys are ignored, and the observer stays registered
                    // until its own key arrives.
                    if (query.equals(keyString)) {
                        // Removing itself first makes the callback fire at most once per call,
                        // even if the key is notified again.
                        provider.removeObserver(this);
                        Log.i(LOG_TAG,"getStringByNotify :: query-->" + query + " :: value-->" + keyValue);
                        if (callback != null) {
                            callback.onChange(keyValue);
                        }
                    }
                }
            });
            // The return value is ignored, since the value arrives later through onChange.
            provider.getString(query);
        }

    }

    public static final Observable<String> getStringValueByNotify(final IKvDataProvider provider, final String query) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if(provider != null && !TextUtils.isEmpty(query)){
                    IKvDataObserver o=new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase source, String keyString, String keyValue) {
                            if (query.equals(keyString)) {
                                provider.removeObserver(this);
                                Log.i(LOG_TAG,"getStringByNotify :: query-->" + query + " :: value-->" + keyValue);
                                subscriber.onNext(keyValue);
                                subscriber.onCompleted();
                            }
                        }
                    };
                    // A new observer is added for each subscription, so every subscriber triggers
                    // its own getString.
                    provider.addObserver(query,o);
                    provider.getString(query);
                }else{
                    // Emits null instead of an error, so subscribers must treat null as no value.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }

            }
        }).compose(RxUtil.<String>applySchedulers());
    }
}
