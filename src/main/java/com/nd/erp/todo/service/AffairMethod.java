/*
 * Sends schedule and appointment requests through IAffairService from a lazily created singleton.
 * Each call builds a Retrofit client for getServiceHost and returns a cold Observable, so no
 * request is made until the caller subscribes and picks threads, for example with toSubscribe.
 */
package com.nd.erp.todo.service;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.todo.affairbinder.ScheduleBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit.http.RetrofitHttpClient;

import rx.Observable;

public class AffairMethod extends BaseHttp {


    private static class SingletonHolder {
        private static final AffairMethod INSTANCE = new AffairMethod();
    }

    public static AffairMethod getInstance() {
        return AffairMethod.SingletonHolder.INSTANCE;
    }

    /**
     * Rebuilt on every call, so a new host or header takes effect on the next request.
     */
    private IAffairService getService() {
        return new RetrofitHttpClient.Builder()
                .baseUrl(getServiceHost())
                .addHeader(CloudPersonInfoBz.getNdOfficeHeader())
                .addDotNetDeserializer(false)
                .addLog(true)
                .addCache(false)
                .build()
                .retrofit()
                .create(IAffairService.class);
    }

    public Observable<List<ScheduleBean>> list(String beginDate, String endDate, String userID, String selfID) {
        // selfID goes before userID here to match the interface order. The result passes through
        // HttpListResultFunc, which raises ApiException when msgKey is 0.
        return getService().list("GetList", 1, beginDate, endDate, selfID, userID, 1).map(new HttpListResultFunc<List<ScheduleBean>>());
    }

    public Observable acceptBespeak(String selfid, RequestBody requestBody) {
        return getService().acceptBespeak("AcceptBespeak", selfid, requestBody);
    }
    public Observable denyBespeak(String selfid, RequestBody requestBody) {
        return getService().denyBespeak("DenyBespeak", selfid,requestBody );
    }

}
