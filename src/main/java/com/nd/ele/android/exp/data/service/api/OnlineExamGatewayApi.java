/*
 * Retrofit declarations for online exams: action rules, exam detail in v2 and v5 forms, sessions
 * paired with the user's attempts, pre-exam and continue info, results, and reminder subscription.
 * Only the annotation value names each key, so Java parameter names such as periodic_exam_id have
 * no effect on the request. Several methods share one path and differ only in return type or an
 * extra flag, so the same request is read into different models. Each call returns an RxJava
 * Observable whose request runs when subscribed.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.OnlineExamUserSubscribeVo;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.online.OnlineExamSessionWithUserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMarkV5;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface OnlineExamGatewayApi {

    /**
     * The Java argument business_type is sent under the query key action.
     */
    @GET("/v1/online_exams/{online_exam_id}/action_rules")
    Observable<ActionRules> actionRules(@Path("online_exam_id") String examId,
                                        @Query("action") String business_type);


    /**
     * Same path as the continue-prepare calls in the ability and periodic gateways, but this one
     * also sends business_type.
     */
    @GET("/v1/user_exam_sessions/{user_exam_session_id}/continue_prepare")
    Observable<ContinuePrepare> getContinuePrepare(@Path("user_exam_session_id") String user_exam_session_id,
                                                   @Query("business_type") String business_type,
                                                   @Query("user_id") String user_id);

    /**
     * enroll_status_change is a primitive boolean, so it is always sent as true or false.
     */
    @GET("/v2/online_exam_details/{online_exam_id}")
    Observable<OnlineExamDetail> getOnlineExamDetail(
            @Path("online_exam_id") String periodic_exam_id,
            @Query("enroll_status_change") boolean enroll_status_change);

    /**
     * The v5 detail takes only the exam id. Its user_data companion below also sends business_type
     * and an online exam session id.
     */
    @GET("/v5/online_exam_details/{online_exam_id}")
    Observable<OnlineExamDetailV5> getOnlineExamDetailV5(@Path("online_exam_id") String periodic_exam_id);

    @GET("/v5/online_exam_details/{online_exam_id}/user_data")
    Observable<OnlineExamDetailV5UserData> getOnlineExamDetailV5UserData(
            @Path("online_exam_id") String periodic_exam_id,
            @Query("business_type") String business_type,
            @Query("online_exam_session_id") String online_exam_session_id);

    /**
     * Fetches one online exam session together with one page of the user's attempts in it. The
     * page index and size apply to those attempts.
     */
    @GET("/v1/online_exam_session_and_user_exam_sessions/{online_exam_session_id}")
    Observable<OnlineExamSessionWithUserExamSession> getOnlineExamUserSession(
            @Path("online_exam_session_id") String periodic_exam_session_id,
            @Query("user_exam_session_page") int user_exam_session_page,
            @Query("user_exam_session_size") int user_exam_session_size);

    /**
     * This call pages at two levels. page and size select exam sessions, and
     * user_exam_session_page and user_exam_session_size select attempts inside each session.
     * show_disable_exam_session is always sent.
     */
    @GET("/v1/online_exam_session_and_user_exam_sessions")
    Observable<PagerContainer<OnlineExamSessionWithUserExamSession>> getOnlineExamUserSessionList(
            @Query("online_exam_id") String periodic_exam_id,
            @Query("show_disable_exam_session") boolean show_disable_exam_session,
            @Query("page") int page,
            @Query("size") int size,
            @Query("user_exam_session_page") int user_exam_session_page,
            @Query("user_exam_session_size") int user_exam_session_size);

    /**
     * 获取考前信息
     */
    @GET("/v1/periodic_exam_sessions/{periodic_exam_session_id}/prepare")
    Observable<Prepare> getPrepare(@Path("periodic_exam_session_id") String periodic_exam_session_id);

    /**
     * 获取考试结果
     */
    @GET("/v1/online_exam_user/user_exam_session/{user_exam_session_id}/results")
    Observable<PeriodicResultAndQuestionMark> getResult(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("business_type") String business_type);

    /**
     * Shares its path and arguments with getOnlineResultAndQuestionMark. Only the return type
     * differs, so the same response body is read as the V5 model.
     */
    @GET("/v1/online_exam_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<PeriodicResultAndQuestionMarkV5> getOnlineResultAndQuestionMarkAdapter(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("size") int size);

    /**
     * Makes the identical request but reads the older model; pick between the two methods by the
     * model you need.
     */
    @GET("/v1/online_exam_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<PeriodicResultAndQuestionMark> getOnlineResultAndQuestionMark(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("size") int size);

    /**
     * Takes the same arguments as getResult, including the nullable Long timestamp, but calls the
     * v5 path and reads the V5 model.
     */
    @GET("/v5/online_exam_user/user_exam_session/{user_exam_session_id}/results")
    Observable<PeriodicResultAndQuestionMarkV5> getResultV5(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("business_type") String business_type);

    /**
     * Returns a plain list rather than a PagerContainer, so it takes no paging arguments.
     */
    @GET("/v1/users/periodic_exam_sessions")
    Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(@Query("online_exam_id") String online_exam_id);

    /**
     * 取某用户所有考试结果
     */
    @GET("/v2/periodic_exam_session_user/user_exam_sessions")
    Observable<PagerContainer<ResultUserExamSession>> getPeriodicExamSessionList(
            @Query("online_exam_id") String periodic_exam_id,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Uses the periodic_exam_session_user path from the online gateway. PeriodGatewayApi declares
     * the same path, arguments and return type.
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_exam")
    Observable<PeriodicResultAndExam> getResultAndExam(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time);

    /**
     * Same path and arguments as PeriodGatewayApi.getResultAndQuestionMark. The next two methods
     * call this path too, adding question_mark_only.
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("size") int size);

    /**
     * question_mark_only is always sent as true or false, and the body is read as
     * OnlineResultAndQuestionMark.
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<OnlineResultAndQuestionMark> getQuestionMarkAndAnalysisStrategy(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("question_mark_only") boolean question_mark_only,
            @Query("size") int size);

    /**
     * Sends the same request as getQuestionMarkAndAnalysisStrategy; only the model the body is
     * read into differs.
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<OnlineAnalysisStrategy> getAnalysisStrategy(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("question_mark_only") boolean question_mark_only,
            @Query("size") int size);

    /**
     * All three values are path segments, so enabled appears in the URL as true or false, and this
     * PUT carries no body.
     */
    @PUT("/v1/online_exam_edits/{online_exam_id}/user_subscribe/{subscribe_type}/enabled/{enabled}")
    Observable<OnlineExamUserSubscribeVo> subscribeExamReminder(@Path("online_exam_id") String onlineExamId, @Path("subscribe_type") String subscribeType, @Path("enabled") boolean enabled);
}
