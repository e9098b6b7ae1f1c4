/*
 * Retrofit declarations for periodic exams, covering exam detail, action rules, session lists,
 * pre-exam and continue info, results, answer keys and the user's past attempts. Exam ids, session
 * ids and user exam session ids go in path segments. user_id, timestamps and paging values go on
 * the query string. Each call returns an RxJava Observable whose request runs when subscribed.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ResultExamUserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface PeriodGatewayApi {

    /**
     * The path segment here is singular periodic_exam, unlike the plural periodic_exam_details
     * used by the detail call.
     */
    @GET("/v1/periodic_exam/{periodic_exam_id}/action_rules")
    Observable<ActionRules> actionRules(@Path("periodic_exam_id") String examId,
                                        @Query("action") String action);


    /**
     * Same path as the continue-prepare calls in the ability and online gateways; this variant
     * sends only user_id.
     */
    @GET("/v1/user_exam_sessions/{user_exam_session_id}/continue_prepare")
    Observable<ContinuePrepare> getContinuePrepare(@Path("user_exam_session_id") String user_exam_session_id,
                                                   @Query("user_id") String user_id);

    @GET("/v1/periodic_exam_details/{periodic_exam_id}")
    Observable<PeriodicExamDetail> getPeriodicExamDetail(@Path("periodic_exam_id") String periodic_exam_id);

    /**
     * Fetches one periodic exam session with a page of the user's attempts, and the paging values
     * apply to those attempts.
     */
    @GET("/v1/periodic_exam_session_and_user_exam_sessions/{periodic_exam_session_id}")
    Observable<ResultExamUserExamSession> getPeriodicExamUserSession(
            @Path("periodic_exam_session_id") String periodic_exam_session_id,
            @Query("user_exam_session_page") int user_exam_session_page,
            @Query("user_exam_session_size") int user_exam_session_size);

    /**
     * Each query key comes from its annotation, not the Java name. The third and fourth ints are
     * sent as page and size. The fifth and sixth are sent as user_exam_session_page and
     * user_exam_session_size. Pass the arguments by that position.
     */
    @GET("/v1/periodic_exam_session_and_user_exam_sessions")
    Observable<PagerContainer<ResultExamUserExamSession>> getPeriodicExamUserSessionList(
            @Query("periodic_exam_id") String periodic_exam_id,
            @Query("show_disable_exam_session") boolean show_disable_exam_session,
            @Query("page") int user_exam_session_page,
            @Query("size") int user_exam_session_size,
            @Query("user_exam_session_page") int page,
            @Query("user_exam_session_size") int size);

    /**
     * 获取考前信息
     */
    @GET("/v1/periodic_exam_sessions/{periodic_exam_session_id}/prepare")
    Observable<Prepare> getPrepare(@Path("periodic_exam_session_id") String periodic_exam_session_id);

    /**
     * 获取考试结果
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/results")
    Observable<PeriodicResult> getResult(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time);

    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_exam")
    Observable<PeriodicResultAndExam> getResultAndExam(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time);

    /**
     * size is a primitive int and so is always sent, while the boxed Long timestamp may be passed
     * as null.
     */
    @GET("/v1/periodic_exam_session_user/user_exam_session/{user_exam_session_id}/result_and_question_marks")
    Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Query("user_latest_answer_time") Long user_latest_answer_time,
            @Query("size") int size);


    /**
     * Fetches the answer keys for a whole session, keyed only by session id and user id.
     */
    @GET("/v1/user_exam_session_answer_keys/{user_exam_session_id}")
    Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id);


    /**
     * Uses POST so the question ids can travel as a list body, and returns a list of answer key
     * items.
     */
    @POST("/v1/user_question_answer_keys/{user_exam_session_id}")
    Observable<List<UserQuestionAnswerKeyItem>> getUserQuestionAnswerKeys(
            @Path("user_exam_session_id") String user_exam_session_id,
            @Query("user_id") String user_id,
            @Body List<String> list_question_ids);

    /**
     * 取某用户所有考试结果
     */
    @GET("/v1/periodic_exam_session_user/user_exam_sessions")
    Observable<PagerContainer<UserExamSession>> getPeriodicExamSessionList(
            @Query("periodic_exam_id") String periodic_exam_id,
            @Query("page") int page,
            @Query("size") int size);

}
