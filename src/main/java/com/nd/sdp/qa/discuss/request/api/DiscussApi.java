/*
 * Declares the Retrofit endpoints for discussion data under the v5 paths. They cover the current
 * user's followed ids, the discussions the user sent, joined and followed, and the user's
 * submitted answers. They also create answers and questions and follow or unfollow a question.
 * Retrofit fills each {name} segment from the matching @Path argument, appends @Query arguments to
 * the URL and serializes @Body objects with the converter of its Retrofit instance. Every call
 * returns an RxJava Observable, so no request goes out until something subscribes. List calls page
 * with page_no, most of them also with page_size, and wrap their items in PagingResult.
 */
package com.nd.sdp.qa.discuss.request.api;

import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.IdAndTimeVo;
import com.nd.sdp.qa.discuss.model.vo.QuestionCreateVo;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * <p>Description: 本地请求接口</p>
 */
public interface DiscussApi {

    /**
     * 查询我关注的Id列表
     */
    @GET("v5/customs/{custom_id}/mine/{user_id}/follow_ids")
    Observable<PagingResult<IdAndTimeVo>> queryFollowIds(
            @Path("custom_id") String customId,
            @Path("user_id") long userId,
            @Query("page_no") int pageNo
    );

    /**
     * 讨论组 我发送的 讨论列表
     */
    @GET("v5/questions/mine/{user_id}")
    Observable<PagingResult<QuestionVo>> getDiscussSendList(
            @Path("user_id") long userId,
            @Query("custom_id") String customId,
            @Query("custom_type") String customType,
            @Query("page_no") int page_no,
            @Query("page_size") int page_size);

    /**
     * 讨论组 我参与的 讨论列表
     */
    @GET("v5/questions/customs/{custom_id}/mine/{user_id}/joins")
    Observable<PagingResult<QuestionVo>> getDiscussJoinList(
            @Path("user_id") long userId,
            @Path("custom_id") String customId,
            @Query("custom_type") String customType,
            @Query("page_no") int page_no,
            @Query("page_size") int page_size);

    /**
     * 讨论组 我关注的 讨论列表
     */
    @GET("v5/questions/customs/{custom_id}/mine/{user_id}/follows")
    Observable<PagingResult<QuestionVo>> getDiscussCareList(
            @Path("user_id") long userId,
            @Path("custom_id") String customId,
            @Query("custom_type") String customType,
            @Query("page_no") int page_no,
            @Query("page_size") int page_size);

    /**
     * 我提交的回答列表
     */
    @GET("v5/answers/mine/{curUserId}")
    Observable<PagingResult<AnswerVo>> getMySubmitList(
            @Path("curUserId") long userId,
            @Query("custom_id") String customId,
            @Query("custom_type") String customType,
            @Query("question_id") String question_id,
            @Query("page_no") int page_no,
            @Query("page_size") int page_size);


    /**
     * 提交评论回复
     */
    @POST("v5/answers")
    Observable<VersionVo> createCommentReply(@Body AnswerCreateVo contentVo);

    /**
     * 新建讨论或回复
     */
    @POST("v5/questions")
    Observable<VersionVo> createQuestion(@Body QuestionCreateVo content);


    /**
     * Follow and unfollow use the same path and differ only by HTTP method, POST here and DELETE
     * below. The response is typed Object, so no response shape is declared for either call.
     */
    @POST("v5/{custom_id}/{question_id}/follow")
    Observable<Object> follow(@Path("custom_id") String customId, @Path("question_id") String questionId);


    /**
     * Sends DELETE to the same path as follow, with no request body.
     */
    @DELETE("v5/{custom_id}/{question_id}/follow")
    Observable<Object> unfollow(@Path("custom_id") String customId, @Path("question_id") String questionId);


}
