package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 客户端业务接口service
 */
public interface ClientApi {

    /**
     * 获取问题列表
     *
     * @param type
     *         问题类型
     * @param pageIndex
     *         页码
     * @param pageSize
     *         每页数量
     * @param customId
     *         自定义ID
     *
     * @param showUserInfo
     *         是否展示用户信息
     * @return
     */
    @Deprecated
    @GET(ApiUrl.GET_QUESTION_LIST)
    Observable<QuestionList> getQuestionList(@Query(ApiField.TYPE) int type, @Query(ApiField.PAGE_INDEX) int pageIndex,
            @Query(ApiField.PAGE_SIZE) int pageSize, @Query(ApiField.CUSTOM_ID) String customId,
            @Query(ApiField.SHOW_USER_INFO) boolean showUserInfo);

    /**
     *
     * @param fromObjectId
     * @param pageIndex
     * @param pageSize
     * @param bizView
     * @param isMine
     *         是否只查看我的问题.
     * @param showUserInfo
     *         是否展示用户信息
     *
     * @return
     */
    @GET(ApiUrl.GET_QUESTIONS_ALL)
    Observable<QuestionList> getQuestionListAll(
            @Query(ApiField.CUSTOM_ID) String fromObjectId,
            @Query(ApiField.TARGET_ID) String toObjectId,
            @Query(ApiField.TYPE) int type,
            @Query(ApiField.CUSTOM_TYPE) String objectType,
            @Query(encodeValue = false, value = ApiField.CONTENT) String keyWord,
            @Query(ApiField.IS_ACCEPTED) Boolean isAnswered,
            @Query(ApiField.PAGE_INDEX) int pageIndex,
            @Query(ApiField.PAGE_SIZE) int pageSize,
            @Query(ApiField.BIZ_VIEW) String bizView,
            @Query(ApiField.IS_MY_QUESTION) boolean isMine,
            @Query(ApiField.SHOW_USER_INFO) boolean showUserInfo);

    /**
     * 获取问题列表
     *
     * @param fromObjectId
     * @param pageIndex
     * @param pageSize
     * @param bizView
     * @param isMine
     *         是否只查看我的问题.
     * @param showUserInfo
     *         是否展示用户信息
     *
     * @return
     */
    @GET(ApiUrl.GET_QUESTION_LIST)
    Observable<QuestionList> searchQuestionList(
            @Query(ApiField.CUSTOM_ID) String fromObjectId,
            @Query(ApiField.TARGET_ID) String toObjectId,
            @Query(ApiField.TYPE) int type,
            @Query(ApiField.CUSTOM_TYPE) String objectType,
            @Query(encodeValue = false, value = ApiField.CONTENT) String keyWord,
            @Query(ApiField.IS_ACCEPTED) Boolean isAnswered,
            @Query(ApiField.PAGE_INDEX) int pageIndex,
            @Query(ApiField.PAGE_SIZE) int pageSize,
            @Query(ApiField.BIZ_VIEW) String bizView,
            @Query(ApiField.IS_MY_QUESTION) boolean isMine,
            @Query(ApiField.SHOW_USER_INFO) boolean showUserInfo);

    /**
     * 获取跟进的问题列表
     *
     * @param customId
     *         自定义ID
     * @param customType
     *         自定义类型
     * @param pageIndex
     *         页码
     * @param pageSize
     *         每页数量
     * @param showUserInfo
     *         是否需要展示用户信息
     * @return
     */
    @GET(ApiUrl.GET_FOLLOW_QUESTION_LIST)
    Observable<QuestionList> getFollowQuestionList(@Query(ApiField.CUSTOM_ID) String customId,
            @Query(ApiField.TARGET_ID) String targetId, @Query(ApiField.CUSTOM_TYPE) String customType,
            @Query(ApiField.IS_ACCEPTED) Boolean isAccepted,
            @Query(ApiField.IS_MY_QUESTION) Boolean isMine, @Query(ApiField.PAGE_INDEX) int pageIndex,
            @Query(ApiField.PAGE_SIZE) int pageSize, @Query(ApiField.SHOW_USER_INFO) boolean showUserInfo);

    /**
     * 获取我的回答列表
     *
     * @param customId
     *         自定义ID
     * @param customType
     *         自定义类型
     * @param pageIndex
     *         页码
     * @param pageSize
     *         每页数量
     * @param showUserInfo
     *         是否需要展示用户信息
     * @return
     */
    @GET(ApiUrl.ANSWERS_MINE)
    Observable<MyAnswerList> getMyAnswers(@Query(ApiField.CUSTOM_ID) String customId,
            @Query(ApiField.CUSTOM_TYPE) String customType, @Query(ApiField.IS_ACCEPTED) Boolean isAccepted,
            @Query(ApiField.PAGE_INDEX) int pageIndex, @Query(ApiField.PAGE_SIZE) int pageSize,
            @Query(ApiField.SHOW_USER_INFO) boolean showUserInfo);


    /**
     * 创建问题
     *
     * @param data
     * @return
     */
    @POST(ApiUrl.ADD_QUESTION)
    Observable<CreateQuestionVo> createQuestion(@Body CreateQuestionVo data);


    /**
     * 获取问题的回答列表
     *
     * @param questionId
     *         问题id
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET(ApiUrl.GET_REPLY_LIST)
    Observable<QuestionReplyList> getReplyList(@Query(ApiField.QUESTION_ID) String questionId,
            @Query(ApiField.PAGE_INDEX) int pageIndex, @Query(ApiField.PAGE_SIZE) int pageSize,
            @Query(ApiField.SHOW_USER_INFO) boolean showUserInfo);

    /**
     * 回答问题
     *
     * @param data
     * @return
     */
    @POST(ApiUrl.ADD_REPLY)
    Observable<QuestionReplyList.ReplyItem> createReply(@Body CreateReplyVo data);

    /**
     * @param questionId
     * @return
     */
    @POST(ApiUrl.QUESTION_FOLLOW)
    Observable<String> followQuestion(@Path(ApiField.QUESTION_ID) String questionId);

    /**
     * @param questionId
     * @return
     */
    @DELETE(ApiUrl.QUESTION_FOLLOW)
    Observable<String> cancelFollowQuestion(@Path(ApiField.QUESTION_ID) String questionId);

    /**
     * 根据问题ID获取问题详情
     *
     * @param questionId
     *         问题ID
     * @param isCan
     *         是否展示用户信息
     * @param isMine
     *         是否返回我的回答
     * @return
     */
    @GET(ApiUrl.GET_QUESTION)
    Observable<QuestionList.QuestionItem> getQuestion(@Path(ApiField.ID) String questionId,
            @Query(ApiField.SHOW_USER_INFO) boolean isCan, @Query(ApiField.WITH_MY_ANSWER) boolean isMine);

    /**
     * Likes an answer. The answer id fills {answer_id} in ANSWER_LIKE, so ApiField.ANSWER_ID must
     * keep the same text as that placeholder, or Retrofit rejects the method. The response is
     * parsed as the reply item. With Retrofit's RxJava support, nothing is sent until the returned
     * Observable is subscribed, and each subscription sends the request again.
     */
    @POST(ApiUrl.ANSWER_LIKE)
    Observable<QuestionReplyList.ReplyItem> answerLike(@Path(ApiField.ANSWER_ID) String answerId);

    /**
     * Uses the same path as answerLike, and only the DELETE method tells the two calls apart. The
     * method annotations must stay paired with these two method names.
     */
    @DELETE(ApiUrl.ANSWER_LIKE)
    Observable<QuestionReplyList.ReplyItem> answerDisLike(@Path(ApiField.ANSWER_ID) String answerId);

    /**
     * 修改问题
     *
     * @param questionId
     *         问题ID
     * @param modifyParam
     *         问题参数
     * @return
     */
    @PUT(ApiUrl.ALTER_QUESTION)
    Observable<CreateQuestionVo> alterQuestion(@Path(ApiField.ID) String questionId,
            @Body CreateQuestionVo modifyParam);

    /**
     * 删除问题
     *
     * @param questionId
     *         问题ID
     * @return
     */
    @DELETE(ApiUrl.DELETE_QUESTION)
    Observable<String> deleteQuestion(@Path(ApiField.ID) String questionId);

    /**
     * 修改回答
     *
     * @param answerId
     *         回答id
     * @param data
     *         数据
     * @return
     */
    @PUT(ApiUrl.EDIT_REPLY)
    Observable<EditReplyVo> editReply(@Path(ApiField.ID) String answerId, @Body EditReplyVo data);

    /**
     * 删除回答
     *
     * @param answerId
     *         回答id
     * @return
     */
    @DELETE(ApiUrl.DELETE_REPLY)
    Observable<String> deleteReply(@Path(ApiField.ID) String answerId);

    /**
     * 获取回复的回复列表
     *
     * @param answerId
     *         回复的id
     * @param pageIndex
     *         页码
     * @param pageSize
     * @return
     */
    @GET(ApiUrl.GET_ANSWER_REPLY)
    Observable<AnswerReplyList> getAnswerReplyList(@Query(ApiField.ANSWER_TO_ID) String answerId,
            @Query(ApiField.PAGE_INDEX) int pageIndex, @Query(ApiField.PAGE_SIZE) int pageSize,
            @Query(ApiField.SHOW_USER_INFO) boolean showUserInfo);

    /**
     * 回复回答
     *
     * @param data
     * @return
     */
    @POST(ApiUrl.ADD_ANSWER_REPLY)
    Observable<ReplyReturnVo> addAnswerReply(@Body CreateAnswerReplyVo data);
}
