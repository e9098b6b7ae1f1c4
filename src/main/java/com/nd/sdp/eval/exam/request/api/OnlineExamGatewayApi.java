/*
 * Retrofit declarations for the exam gateway: turning an exam reminder subscription on or off,
 * listing exam sessions together with the user's sessions, reading periodic session history, and
 * loading results and user data for an exam. Session lists are paged at two levels, the outer
 * session page and the inner user session page, each with its own page and size. Retrofit leaves a
 * query parameter out of the request when its Long or String argument is null, so callers may pass
 * null for an unknown latest answer time or session id.
 */
package com.nd.sdp.eval.exam.request.api;

import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMarkV5;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamSessionWithUserExamSession;
import com.nd.sdp.eval.exam.model.OnlineExamUserSubscribeVo;
import com.nd.sdp.eval.exam.model.OnlineResultAndQuestionMark;
import com.nd.sdp.eval.exam.model.PagerContainer;
import com.nd.sdp.eval.exam.model.ResultUserExamSession;

import io.reactivex.Observable;

import retrofit2.http.PUT;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OnlineExamGatewayApi {

    /**
     * Subscription type and the enabled flag travel in the path, so the boolean appears in the URL
     * as true or false; the PUT returns an OnlineExamUserSubscribeVo.
     */
    @PUT("v1/online_exam_edits/{online_exam_id}/user_subscribe/{subscribe_type}/enabled/{enabled}")
    Observable<OnlineExamUserSubscribeVo> subscribeExamReminder(@Path("online_exam_id") String onlineExamId,
                                                                @Path("subscribe_type") String subscribeType,
                                                                @Path("enabled") boolean enabled);

    /**
     * The boolean flag maps to show_disable_exam_session; page and size page the exam sessions,
     * while the user_exam_session pair pages the user sessions inside each one.
     */
    @GET("v1/online_exam_session_and_user_exam_sessions")
    Observable<PagerContainer<OnlineExamSessionWithUserExamSession>> getOnlineExamUserSessionList(
            @Query("online_exam_id") String onlineExamId,
            @Query("show_disable_exam_session") boolean flag,
            @Query("page") int page,
            @Query("size") int size,
            @Query("user_exam_session_page") int userExamSessionPage,
            @Query("user_exam_session_size") int userExamSessionSize);

    /**
     * Fetches a single exam session by id, paging only its user sessions.
     */
    @GET("v1/online_exam_session_and_user_exam_sessions/{online_exam_session_id}")
    Observable<OnlineExamSessionWithUserExamSession> getOnlineExamUserSession(
            @Path("online_exam_session_id") String sessionId,
            @Query("user_exam_session_page") int userExamSessionPage,
            @Query("user_exam_session_size") int userExamSessionSize);

    /**
     * 获取指定考试的测评结果用户考试场次历史记录
     *
     * @param onlineExamId 考试id
     * @param page         页码
     * @param size         每页数量
     * @return ResultUserExamSession
     */
    @GET("v2/periodic_exam_session_user/user_exam_sessions")
    Observable<PagerContainer<ResultUserExamSession>> getPeriodicExamSessionList(
            @Query("online_exam_id") String onlineExamId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * 根据考试场次以及用户id获取测评结果
     *
     * @param userExamSessionId     考试场次id
     * @param userId                用户id
     * @param userLatestAnswerTime  最近一次答题时间
     * @param isIncludeQuestionMark 是否只返回题目得分情况
     * @param analysisStrategy      解析策略开关
     */
    @GET("v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<OnlineResultAndQuestionMark> getQuestionMarkAndAnalysisStrategy(
            @Path("user_exam_session_id") String userExamSessionId,
            @Query("user_id") String userId,
            @Query("user_latest_answer_time") Long userLatestAnswerTime,
            @Query("question_mark_only") boolean isIncludeQuestionMark,
            @Query("size") int analysisStrategy);


    /**
     * 根据考试场次Id以及用户Id获取测评结果V5
     *
     * @param userExamSessionId    用户考试场次
     * @param userId               用户Id
     * @param userLatestAnswerTime 最近一次答题时间戳
     * @param businessType        业务类型
     */
    @GET("v5/online_exam_user/user_exam_session/{user_exam_session_id}/results")
    Observable<PeriodicResultAndQuestionMarkV5> getResultV5(
            @Path("user_exam_session_id") String userExamSessionId,
            @Query("user_id") String userId,
            @Query("user_latest_answer_time") Long userLatestAnswerTime,
            @Query("business_type") String businessType);

    /**
     * Returns the user's data for an exam detail; the exam id is in the path, and business type
     * and session id are query parameters.
     */
    @GET("v5/online_exam_details/{online_exam_id}/user_data")
    Observable<EvalUserDataSimpleVo> getOnlineExamDetailV5UserData(@Path("online_exam_id") String onlineExamId,
                                                              @Query("business_type") String businessType,
                                                                   @Query("online_exam_session_id") String onlineExamSessionId);

}
