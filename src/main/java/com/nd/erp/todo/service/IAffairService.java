/*
 * Retrofit declarations for the schedule and appointment endpoints, each returning an Observable
 * of HttpListResponse. The paths start with a slash, so they resolve from the host root and ignore
 * any path in the base URL.
 */
package com.nd.erp.todo.service;

import com.nd.erp.todo.affairbinder.HttpListResponse;
import com.nd.erp.todo.affairbinder.ScheduleBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IAffairService {
    //日程API
    @POST("/api/TmManage/TranTmApi")
    Observable<HttpListResponse<List<ScheduleBean>>> list(
            @Query("action") String action,
            @Query("IsGetErp") int isGetErp,
            @Query("BeginDate") String beginDate,
            @Query("EndDate") String endDate,
            @Query("_selfID") String selfUserId,
            @Query("UserID") String userID,
            @Query("orderby") int orderby
    );

    /**
     * Accept and deny post to the same path and differ only in the action query value. Their raw
     * HttpListResponse is returned without unwrapping.
     */
    @POST("/api/TmManage/TranBespeekApi")
    Observable<HttpListResponse> acceptBespeak(@Query("action") String action, @Query("_selfID") String _selfID, @Body RequestBody requestBody);

    @POST("/api/TmManage/TranBespeekApi")
    Observable<HttpListResponse> denyBespeak(@Query("action") String action, @Query("_selfID") String _selfID, @Body RequestBody requestBody);
}
