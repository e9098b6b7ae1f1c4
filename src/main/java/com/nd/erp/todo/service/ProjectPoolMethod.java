/*
 * Singleton helper for the approval endpoints of IProjectPoolService, aimed at getProjectPoolHost
 * instead of the main service host.
 */
package com.nd.erp.todo.service;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.todo.affairbinder.ApproveModel;
import com.nd.erp.todo.affairbinder.CountInfoModel;

import java.util.List;

import retrofit.http.RetrofitHttpClient;

import rx.Observable;

public class ProjectPoolMethod extends BaseHttp {


    private static class SingletonHolder {
        private static final ProjectPoolMethod INSTANCE = new ProjectPoolMethod();
    }

    public static ProjectPoolMethod getInstance() {
        return ProjectPoolMethod.SingletonHolder.INSTANCE;
    }

    /**
     * Rebuilt on each call with the office header, no cache and logging on, so a changed host
     * property is picked up by the next request.
     */
    private IProjectPoolService getService() {
        return new RetrofitHttpClient.Builder()
                .baseUrl(getProjectPoolHost())
                .addHeader(CloudPersonInfoBz.getNdOfficeHeader())
                .addDotNetDeserializer(false)
                .addLog(true)
                .addCache(false)
                .build()
                .retrofit()
                .create(IProjectPoolService.class);
    }

    public Observable<List<ApproveModel>> verifyList(String userID) {
        // Returns the Observable untouched, with no HttpListResultFunc unwrapping and no
        // scheduler, both of which are left to the caller.
        return getService().verifyList(userID);
    }

    public Observable<CountInfoModel> getApproveCount(String userID) {
        return getService().getApproveCount(userID);
    }
}
