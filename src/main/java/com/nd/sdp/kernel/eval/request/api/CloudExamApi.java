package com.nd.sdp.kernel.eval.request.api;

import com.nd.sdp.kernel.eval.model.exam.ExamPaperStrategyVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionCloudQueryVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionReportVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 云端考试api的接口描述类
 */
public interface CloudExamApi {

    /**
     * 获取考试信息url中的key字段
     */
    String EXAM_ID_KEY = "{exam_id}";

    /**
     * 获取考试信息的url
     */
    String EXAM_INFO_URL = "v1/exams/" + EXAM_ID_KEY;

    /**
     * 创建考试会话信息
     * 请求路径: /v1/user_exam_sessions
     * @param examId 考试id
     * @param examModel 考试模型
     * @return Observable对象
     */
    @POST("v1/user_exam_sessions")
    Observable<RunFuture<ExamUserSessionVo>> createExamUserSession(@Query("exam_id") String examId,
                                                                   @Query("exam_model") String examModel);

    /**
     * 创建考试会话信息
     * 请求路径: /v1/user_exam_sessions
     * @param examId 考试id
     * @param examModel 考试模型
     * @param strategy 试卷策略类
     * @return Observable对象
     */
    @POST("v1/user_exam_sessions")
    Observable<RunFuture<ExamUserSessionVo>> createExamUserSession(@Query("exam_id") String examId,
                                                                                  @Query("exam_model") String examModel,
                                                                                  @Body ExamPaperStrategyVo strategy);

    /**
     * 获取考试会话信息
     * 请求路径: /v1/user_exam_sessions/{user_exam_session_id}
     * @param user_exam_session_id 考试状态记录Id
     * @param user_id 用户id
     * @return ExamUserSessionVo 考试记录模型的Observable
     */
    @GET("v1/user_exam_sessions/{user_exam_session_id}")
    Observable<RunFuture<ExamUserSessionVo>> queryExamUserSession(@Path("user_exam_session_id") String user_exam_session_id,
                                                                  @Query("user_id") long user_id);

    /**
     * 获取考试会话信息
     * 请求路径: /v1/user_exam_sessions/{user_exam_session_id}
     * @param user_exam_session_id 考试状态记录Id
     * @param user_id 用户id
     * @param user_latest_answer_time 请求云端的最新更新时间
     * @return Observable对象
     */
    @GET("v1/user_exam_sessions/{user_exam_session_id}")
    Observable<RunFuture<ExamUserSessionVo>> queryExamUserSession(@Path("user_exam_session_id") String user_exam_session_id,
                                                                  @Query("user_id") long user_id,
                                                                  @Query("user_latest_answer_time") long user_latest_answer_time);

    /**
     * 上报答卷状态
     * 请求路径: /v1/user_exam_sessions/{user_exam_session_id}/actions/report
     * @param user_exam_session_id 考试状态记录Id
     * @param user_id              用户id
     * @param info                 ExamUserSession的上报字段
     * @return 用户考试状态记录对象
     */
    @PUT("v1/user_exam_sessions/{user_exam_session_id}/actions/report")
    Observable<RunFuture<ExamUserSessionVo>> reportExamUserSession(@Path("user_exam_session_id") String user_exam_session_id,
                                                                   @Query("user_id") long user_id,
                                                                   @Body ExamUserSessionReportVo info);

    /**
     * 获取用户考试状态
     * 请求路径: /v2/user_exam_sessions/actions/list
     * @param scripts 查询条件类
     * @return 用户考试状态记录对象List
     */
    @POST("v2/user_exam_sessions/actions/list")
    Observable<List<ExamUserSessionVo>> batchQueryExamUserSession(@Body List<ExamUserSessionCloudQueryVo> scripts);

    /**
     * 获取考试信息
     * 请求路径: /v1/exams/{exam_id}
     * @param examId 考试id
     * @return ExamVo 考试信息数据模型
     */
    @GET(EXAM_INFO_URL)
    Observable<ExamVo> getExamInfo(@Path("exam_id") String examId);
}
