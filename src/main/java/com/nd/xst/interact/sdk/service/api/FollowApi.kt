/*
 * Declares the follow endpoints, which identify the followed target by resource id and type query
 * parameters rather than path segments.
 */
package com.nd.xst.interact.sdk.service.api

import com.nd.xst.interact.sdk.model.FollowCountVo
import com.nd.xst.interact.sdk.model.FollowRequestVo
import com.nd.xst.interact.sdk.model.FollowVo
import com.nd.xst.interact.sdk.model.PagerResultFollowVo
import com.nd.xst.interact.sdk.model.UserFollowCountVo
import retrofit.http.Body
import retrofit.http.DELETE
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Query
import rx.Observable

interface FollowApi {

    /**
     * Checking, removing and adding a follow all use /v1/follows and differ only by HTTP method.
     * Only the POST also sends a body.
     */
    @GET("/v1/follows")
    fun isFollowed(
        @Query("resource_id") resource_id: String,
        @Query("resource_type") resource_type: String
    ): Observable<FollowVo>

    @DELETE("/v1/follows")
    fun unFollow(
        @Query("resource_id") resource_id: String,
        @Query("resource_type") resource_type: String
    ): Observable<String>

    @POST("/v1/follows")
    fun onFollow(
        @Query("resource_id") resource_id: String,
        @Query("resource_type") resource_type: String,
        @Body body: FollowRequestVo
    ): Observable<String>

    @GET("/v1/follows/actions/search")
    fun getFollowList(
        @Query("resource_type") resource_type: String,
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): Observable<PagerResultFollowVo>

    /**
     * resource_ids is sent as one string, so callers must combine several ids into that single
     * value themselves.
     */
    @GET("/v1/follows/actions/query_count")
    fun getFollowCounts(
        @Query("resource_type") resource_type: String,
        @Query("resource_ids") resource_ids: String
    ): Observable<List<FollowCountVo>>

    /**
     * Retrofit 1 repeats the resource_types parameter once for each list element.
     */
    @GET("/v1/users/follows/actions/count")
    fun getUserFollowsCount(
        @Query("resource_types") resourceTypes: List<String>
    ): Observable<UserFollowCountVo>
}
