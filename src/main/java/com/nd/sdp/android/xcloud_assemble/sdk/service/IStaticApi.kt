/*
 * Declares one Retrofit endpoint that fetches a lecturer's static JSON by ID, resolved relative to
 * the base URL's path.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service

import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.LecturerDetailVo

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface IStaticApi {

    /**
     * 讲师口头信息
     */
    @GET("api_static/lecturer/{lecturer_id}.json")
    fun getLecturerDetail(@Path("lecturer_id") lecturerId: String): Observable<LecturerDetailVo>

}
