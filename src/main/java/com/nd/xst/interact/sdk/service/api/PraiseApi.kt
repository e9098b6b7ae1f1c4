/*
 * Posts a praise action for a resource on the praise base URL.
 */
package com.nd.xst.interact.sdk.service.api

import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.Query
import rx.Observable

interface PraiseApi {

    @POST("/v1/res_stats/{res_id}")
    fun onPositive(
        @Path("res_id") resId: String,
        @Query("type") type: String? = null
    ): Observable<String>
}
