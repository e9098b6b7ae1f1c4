/*
 * Declares the assessment endpoints, which are all addressed by an assessment id path segment and
 * return Rx observables.
 */
package com.nd.xst.interact.sdk.service.api

import com.nd.xst.interact.sdk.model.AssessmentVo
import com.nd.xst.interact.sdk.model.UserAssessmentVo
import com.nd.xst.interact.sdk.model.body.UserAssessmentBody
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.Query
import rx.Observable

interface AssessmentsApi {
    @GET("/v1/assessments/{assessment_id}")
    fun getAssessments(
        @Path("assessment_id") id: String,
        @Query("assessment_type") type: String
    ): Observable<AssessmentVo>

    /**
     * This GET reads from the singular user_assessment path, while postUserAssessments below
     * writes to the plural user_assessments path.
     */
    @GET("/v1/assessments/{assessment_id}/user_assessment")
    fun getUserAssessments(
        @Path("assessment_id") id: String,
        @Query("assessment_type") type: String
    ): Observable<UserAssessmentVo>

    @POST("/v1/assessments/{assessment_id}/user_assessments")
    fun postUserAssessments(
        @Path("assessment_id") id: String,
        @Body body: UserAssessmentBody
    ): Observable<UserAssessmentVo>
}
