/*
 * Declares a Retrofit POST that submits a study-duration record as the request body.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service

import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.AddStudyDetailDto

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface IStudyRecordApi {

    /**
     * 提交学习记录（学习时长统计）
     */
    @POST("/v1/study_details")
    fun postStudyDetailsSpecial(@Body detail: AddStudyDetailDto): Observable<Void>
}
