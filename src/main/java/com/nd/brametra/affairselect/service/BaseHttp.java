/*
 * Shared helpers for this module's HTTP services: request headers, the configured service host, a
 * subscribe helper that moves requests off the main thread, and a function that unwraps the list
 * response envelope.
 */
package com.nd.brametra.affairselect.service;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.Map;

import retrofit.http.exception.ApiException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseHttp {
    private static final String DEFAULT_URL = "https://ioa.example/";

    private static final String COM_ID = "com.nd.erp.todo";
    private static final String COM_KEY = "affair_host";

    protected Map<String, String> getHead() {
        return CloudPersonInfoBz.getNdOfficeHeader();
    }


    public String getServiceHost() {
        // Falls back to the built-in default URL when the configuration has no value for this
        // component id and key.
        return CloudConfigManager.getInstance().getServiceProperty(COM_ID, COM_KEY,DEFAULT_URL);
    }

    <T> void toSubscribe(Observable<T> ob, Subscriber<T> subscriber) {
        // Network work and unsubscription run on the IO scheduler while callbacks arrive on the
        // Android main thread, so subscribers can update views directly.
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    static class HttpListResultFunc<T> implements Func1<HttpListResponse<T>, T> {
        @Override
        public T call(HttpListResponse<T> httpListResult) {
            if (httpListResult == null) {
                return null;
            }
            // MsgKey 0 counts as failure and any other value as success. For example, MsgKey 1
            // with Events [a, b] returns [a, b], while MsgKey 0 throws with the server's
            // MsgContent, which an Rx chain then delivers as onError.
            if (httpListResult.getMsgKey() == 0) {
                throw new ApiException(0x9c43, httpListResult.getMsgContent());
            }
            return httpListResult.getEvents();
        }
    }
}
