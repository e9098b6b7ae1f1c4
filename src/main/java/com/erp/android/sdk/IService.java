/*
 * Retrofit declarations for the project endpoints, relative to the base URL that HttpMethods
 * supplies.
 */
package com.erp.android.sdk;

import java.util.concurrent.TimeUnit;

import retrofit.cache.anno.Cache;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * httpClient配置api
 */
public interface IService {

    /**
     * This response carries a one-day cache annotation, while HttpMethods builds its client with
     * default caching turned off.
     */
    @GET("projects")
    @Cache(time = 1L, timeUnit = TimeUnit.DAYS)
    Observable<ProjectList> getProjects(@Query("$limit") int limit, @Query("$offset") int offset, @Query("$count") boolean count, @Query("$filter") String state, @Query("keyword") String keyword);

    /**
     * user_id fills the path segment; the other parameters go into the query string.
     */
    @GET("users/{user_id}/projects_used")
    Observable<ProjectList> getProjectsRecent(@Path("user_id") String user_id, @Query("$limit") int limit, @Query("$offset") int offset, @Query("$count") boolean count, @Query("$filter") String state);
}
