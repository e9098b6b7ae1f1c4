package com.nd.sdp.kernel.eval.request.api;

import com.nd.sdp.kernel.eval.model.PagingFilterVo;
import com.nd.sdp.kernel.eval.model.PagingResultVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserQuestionAnswerVo;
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
 * 答题信息请求接口描述类
 */
public interface AnswerApi {

    /**
     * 查询用户在某试卷的答题信息
     * 请求路径: /v1/user_paper_answers/{user_paper_answer_id}
     * @param user_paper_answer_id 用户试卷答题记录id
     * @return 用户试卷答题记录模型对象
     */
    @GET("v1/user_paper_answers/{user_paper_answer_id}")
    Observable<RunFuture<ExamUserPaperAnswerVo>> getExamUserPaperAnswer(@Path("user_paper_answer_id") String user_paper_answer_id);

    /**
     * 开始答题
     * 请求路径: /v1/user_paper_answers/{user_paper_answer_id}/actions/start
     * @param user_paper_answer_id 用户试卷答题记录id
     * @return 用户试卷答题记录模型对象
     */
    @POST("v1/user_paper_answers/{user_paper_answer_id}/actions/start")
    Observable<RunFuture<ExamUserPaperAnswerVo>> startExamUserPaperAnswer(@Path("user_paper_answer_id") String user_paper_answer_id);

    /**
     * 提交试卷
     * 请求路径: /v1/user_paper_answers/{user_paper_answer_id}/actions/submit
     * @param user_paper_answer_id 用户试卷答题记录id
     * @return 用户试卷答题记录模型对象
     */
    @POST("v1/user_paper_answers/{user_paper_answer_id}/actions/submit")
    Observable<RunFuture<ExamUserPaperAnswerVo>> submitExamUserPaperAnswer(@Path("user_paper_answer_id") String user_paper_answer_id);

    /**
     * 获取用户答题信息
     * 请求路径: /v2/user_question_answers/search
     * @param filter 查询过滤条件
     * @return 用户单题答题记录查询结果
     */
    @POST("v2/user_question_answers/search")
    Observable<PagingResultVo<ExamUserQuestionAnswerVo>> searchExamUserQuestionAnswer(@Body PagingFilterVo filter);

    /**
     * 提交用户答题信息
     * 请求路径: /v3/user_question_answers
     * @param user_paper_answer_id 试卷答题记录id
     * @param answer_validation    答卷校验码
     * @param script               问答题答题信息数据模型对象list
     * @return 问答题答题信息数据模型对象集合
     */
    @PUT("v3/user_question_answers")
    Observable<List<ExamUserQuestionAnswerVo>> submitExamUserQuestionAnswer(@Query("user_paper_answer_id") String user_paper_answer_id,
                                                                            @Query("validation") String answer_validation,
                                                                            @Body List<ExamUserQuestionAnswerVo> script);

    /**
     * 导入用户答题信息
     * 请求路径: /v3/user_question_answers/actions/import
     * @param user_paper_answer_id 试卷答题记录id
     * @param answer_validation    答卷校验码
     * @param script               问答题答题信息数据模型对象list
     * @return 问答题答题信息数据模型对象集合
     */
    @PUT("v3/user_question_answers/actions/import")
    Observable<List<ExamUserQuestionAnswerVo>> importExamUserQuestionAnswer(@Query("user_paper_answer_id") String user_paper_answer_id,
                                                                                    @Query("validation") String answer_validation,
                                                                                    @Body List<ExamUserQuestionAnswerVo> script);
}
