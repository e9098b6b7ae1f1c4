/*
 * Fetches an exam detail V5 by exam id from the CDN gateway, either plainly or with a
 * next_session_start_time query; both overloads share one path template whose token must match the
 * @Path name online_exam_id.
 */
package com.nd.sdp.eval.exam.request.api;

import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OnlineExamGatewayCdnApi {

    String ONLINE_EXAM_ID_PART = "{online_exam_id}";
    /**
     * Passing null as the start time in the second overload omits that query, giving the same
     * request as the first overload.
     */
    String URL_GET_ONLINE_EXAM_DETAIL_V5 = "v5/online_exam_details/" + ONLINE_EXAM_ID_PART;

    /**
     * 根据onlineExamId来获取考试详细版本5
     *
     * @param onlineExamId 考试id
     * @return Observable<OnlineExamDetailV5>
     */
    @GET(URL_GET_ONLINE_EXAM_DETAIL_V5)
    Observable<OnlineExamDetailV5> getOnlineExamDetailV5(@Path("online_exam_id") String onlineExamId);


    /**
     * 根据onlineExamId来获取考试详细版本5
     *
     * @param onlineExamId 考试id
     * @return Observable<OnlineExamDetailV5>
     */
    @GET(URL_GET_ONLINE_EXAM_DETAIL_V5)
    Observable<OnlineExamDetailV5> getOnlineExamDetailV5(@Path("online_exam_id") String onlineExamId, @Query
            ("next_session_start_time") Long nextSessionStartTime);

}
