/*
 * Reads praise counts for one resource or a batch of resources from the praise-proxy base URL.
 */
package com.nd.xst.interact.sdk.service.api

import com.nd.xst.interact.sdk.model.ResStatVo
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.Query
import rx.Observable

interface PraiseProxyApi {

    @GET("/v1/res_stats/{res_id}")
    fun getPositiveCount(
        @Path("res_id") resId: String,
        @Query("type") type: String? = null
    ): Observable<ResStatVo>

    /**
     * All ids go in a single res_ids string, and the result holds one entry per returned stat.
     */
    @GET("/v1/res_stats/actions/query")
    fun batchGetPositiveCount(@Query("res_ids") resIds: String): Observable<List<ResStatVo>>
}
