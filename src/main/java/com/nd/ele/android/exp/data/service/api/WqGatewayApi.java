/*
 * Retrofit declarations for wrong-question features. They search wrong or user questions and count
 * them by tag, load one question's content or a batch of question info, and list chapters and
 * knowledge points for a course or teaching material. They also review an answer result and create
 * redo and similar-question exam sessions. Searches take their filters as request bodies built
 * from query-param objects. getWrongQuestionsStat instead sends component, user id and tag types
 * as query values. The two session-creating calls post a parameter object and return a
 * UserExamSession. Each method returns an RxJava Observable whose request runs when subscribed.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.Knowledge;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionStatQueryParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 错题相关的API
 */
public interface WqGatewayApi {

    /**
     * 获取错题列表
     *
     * @param query      筛选参数
     */
    @POST("/v1/wrong_questions/search")
    Observable<PagerResultWrongQuestion> getWrongQuestions(@Body QuestionQueryParam query);

    /**
     * 获取用户题目列表
     *
     * @param query      筛选参数
     */
    @POST("/v2/user_questions/search")
    Observable<PagerResultWrongQuestion> getUserQuestions(@Body UserQuestionQueryParam query);


    /**
     * 用户题目统计
     *
     * @param query      筛选参数
     */
    @POST("/v2/user_questions/stat")
    Observable<QuestionTags> getUserQuestionsStat(@Body UserQuestionStatQueryParam query);

    /**
     * 获取错题详情
     *
     * @param wq_id 错题Id
     * @return Observable<WrongQuestionContent> 错题详情
     */
    @GET("/v1/wrong_questions/{wrong_question_id}")
    Observable<WrongQuestionContent> getWrongQuestionContent(@Path("wrong_question_id") String wq_id,
                                                             @Query("component") String component);

    /**
     * 获取错题信息
     *
     * @param cs_user_id        用户Id
     * @param wrongQuestionIds: 错题Ids 数组
     */
    @POST("/v1/wrong_questions/users/{user_id}")
    Observable<List<WrongQuestionInfo>> getWrongQuestionInfo(@Path("user_id") long cs_user_id,
                                                             @Body List<String> wrongQuestionIds);

    /**
     * 错题统计
     *
     * @param cs_user_id 用户Id
     * @param tagTypes   筛选配置(检查状态,难度,过程,题目类型,包含题目类别)
     */
    @POST("/v1/wrong_questions/stat")
    Observable<QuestionTags> getWrongQuestionsStat(@Query("component") String component,
                                                   @Query("user_id") String cs_user_id,
                                                   @Query("tag_types") String... tagTypes);

    /**
     * 获取课程的章节信息
     *
     * @param course_id 课程Id
     */
    @GET("/v1/courses/{course_id}/chapters")
    Observable<Chapter> getCourseChapters(@Path("course_id") String course_id,
                                          @Query("component") String component,
                                          @Query("user_id") String user_id);

    /**
     * 获取教材的章节信息
     *
     * @param material_id 教材Id
     */
    @GET("/v1/teaching_materials/{teaching_material_id}/chapters")
    Observable<Chapter> getMaterialChapters(@Path("teaching_material_id") String material_id,
                                            @Query("component") String component,
                                            @Query("user_id") String user_id);

    /**
     * Knowledge points are fetched per course id only; this interface has no teaching-material
     * variant. Like the chapter calls, it sends a component and user_id query pair.
     * getWrongQuestionInfo puts a numeric user id in the path, but these calls send user_id as a
     * string query value.
     */
    @GET("/v1/courses/{course_id}/knowledges")
    Observable<Knowledge> getKnowledge(@Path("course_id") String course_id,
                                       @Query("component") String component,
                                       @Query("user_id") String user_id);

    /**
     * 获取错题考试回顾
     *
     * @param user_exam_session_id 错题考试回顾Id
     * @return 答案结果
     */
    @GET("/v1/user_exam_session/{user_exam_session_id}/results")
    Observable<Result> getUserAnswerResult(@Path("user_exam_session_id") String user_exam_session_id,
                                           @Query("user_id") String user_id,
                                           @Query("user_latest_answer_time") long user_latest_answer_time);



    /**
     * 错题再做试卷
     */
    @POST("/v1/user_exam_sessions/actions/wrong_redo")
    Observable<UserExamSession> getWronRedoExamSession(@Body UserExamSessionForWrongRedoParam paperParam);

    /**
     * 类似题再做试卷
     */
    @POST("/v1/user_exam_sessions/actions/similar")
    Observable<UserExamSession> getSimilarExamSession(@Body UserExamSessionForSimilarParam paperParam);
}
