package com.erp.android.service;

import com.erp.android.schedule.HttpListResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The schedule host's list call (action GetCount: the user's schedule entries between two days).
 */
public interface IScheduleService {

    @GET("Schedule/List")
    Observable<HttpListResponse> list(@Query("action") String action, @Query("type") int type, @Query("userId") String userId,
                                      @Query("start") String start, @Query("flag") String flag, @Query("end") String end);
}
