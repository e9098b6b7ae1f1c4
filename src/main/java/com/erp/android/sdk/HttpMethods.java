/*
 * Singleton client for project lists. Each call builds a new Retrofit IService against the ERP API
 * address plus /v1.0/ with the current headers. It then returns the request Observable, which runs
 * only when subscribed.
 */
package com.erp.android.sdk;

import retrofit.http.RetrofitHttpClient;

import retrofit2.Retrofit;

import rx.Observable;

public class HttpMethods extends BaseHttp {

    private HttpMethods() {
    }

    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private IService getService() {
        Retrofit retrofit = new RetrofitHttpClient.Builder()
                .baseUrl(this.getResourceUri() + "/v1.0/")
                .addHeader(this.getHead())
                .addDotNetDeserializer(false)
                .addLog(true)
                .addCache(false)//禁止默认缓存
                .build()
                .retrofit();

        IService service = retrofit.create(IService.class);
        return service;
    }


    /**
     * 偏移量按每页20条计算
     */
    public Observable<ProjectList> list(int perPage, int pageIndex, String state, String name) {
        // The offset always uses 20, whatever perPage is: pageIndex 2 gives offset 40, so pages
        // line up only when perPage is 20.
        return getService()
                .getProjects(perPage, pageIndex * 20, true, state, name);
    }

    public Observable<ProjectList> listRecent(String user_id, String state) {
        // Recent projects: a fixed first page of 10 items, with the total count requested.
        return getService()
                .getProjectsRecent(user_id, 10, 0, true, state);
    }

}
