/*
 * Shared base for the HTTP helper singletons. It supplies host lookups from CloudConfigManager, a
 * header choice by server type, a subscribe helper, and the function that unwraps list responses.
 */
package com.nd.erp.todo.service;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.affairbinder.HttpListResponse;

import java.util.Map;

import retrofit.http.exception.ApiException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseHttp {

    <T> void toSubscribe(Observable<T> obs, Subscriber<T> subscriber) {
        // Runs the request and its unsubscription on the IO scheduler and delivers results on the
        // Android main thread, so subscriber callbacks may touch views.
        obs.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    protected Map<String, String> getHead() {
        // Cloud servers get getBrameTraHeader; all other servers get getNdOfficeHeader.
        if (TodoContext.isCloudServerUrl()) {
            return CloudPersonInfoBz.getBrameTraHeader();
        } else {
            return CloudPersonInfoBz.getNdOfficeHeader();
        }
    }

    public String getServiceHost() {
        return CloudConfigManager.getInstance().getIoa();
    }

    public String getProjectPoolHost() {
        return CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "cloud_office_affairs_host", "http://affairs-api.example/");
    }

    static class HttpListResultFunc<T> implements Func1<HttpListResponse<T>, T> {

        @Override
        public T call(HttpListResponse<T> httpResult) {

            if (httpResult != null) {
                // A msgKey of 0 marks a failed call. The exception thrown inside map reaches the
                // subscriber's onError as an ApiException with code 40003 and the server's
                // message.
                if (httpResult.getMsgKey() == 0) {
                    throw new ApiException(40003, httpResult.getMsgContent());
                }
                return httpResult.getEvents();
            } else {
                // A null response maps to a null value rather than to an error.
                return null;
            }

        }
    }
}
