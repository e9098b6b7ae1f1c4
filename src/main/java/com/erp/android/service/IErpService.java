package com.erp.android.service;

import com.erp.android.entity.AffairCount;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.WhiteResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The work platform's calls to the mobile ERP host (ServiceHost/): the counts of the user's tasks and
 * affairs, and whether the user is on the list that sees the new work bench.
 */
public interface IErpService {

    @GET("Task/GetTaskNum")
    Observable<EnTaskNum> getTaskNum(@Query("userId") String userId);

    @GET("Affair/GetAffairNum")
    Observable<AffairCount> getAffairNum(@Query("userId") String userId, @Query("type") int type, @Query("state") int state);

    @GET("WorkBench/IsWhiteList")
    Observable<WhiteResult> isWhiteList(@Query("userId") String userId);
}
