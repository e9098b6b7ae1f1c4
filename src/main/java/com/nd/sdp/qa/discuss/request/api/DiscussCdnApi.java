/*
 * Declares Retrofit endpoints under v1 paths for reading discussions: a paged, ordered question
 * list, one question's detail by id and a paged answer list, each returned as an RxJava
 * Observable.
 */
package com.nd.sdp.qa.discuss.request.api;

import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * <p>Description: 云端请求接口</p>
 */
public interface DiscussCdnApi {

    /**
     * orderType is passed through unchanged as a plain int query value.
     */
    @GET("v1/questions")
    Observable<PagingResult<QuestionVo>> getDiscussFullList(
            @Query("custom_id") String customId,
            @Query("custom_type") String customType,
            @Query("order_type") int orderType,
            @Query("page_no") int page_no,
            @Query("page_size") int page_size);

    /**
     * 获取讨论详情
     */
    @GET("v1/questions/{id}")
    Observable<QuestionVo> getDiscussDetail(@Path("id") String id);

    /**
     * Lists a question's answers filtered by answer_to_id from forAnswerId; Retrofit leaves a null
     * query argument out of the URL.
     */
    @GET("v1/answers")
    Observable<PagingResult<AnswerVo>> getDiscussCommentList(
            @Query("question_id") String questionId,
            @Query("answer_to_id") String forAnswerId,
            @Query("page_no") int page_no,
            @Query("page_size") int page_size);

}
