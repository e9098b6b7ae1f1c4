package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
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
 * Second service, for reply, adoption and upload-session calls. Unlike
 * ClientApi.getAnswerReplyList, its reply list sends the answer id under answer_id instead of
 * answer_to_id. adoptAnswer puts the boolean into the path, so the URL
 * ends in /accept/true or /accept/false.
 */
public interface WebClientApi {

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
    Observable<AnswerReplyList> getAnswerReplyList(@Query(ApiField.ANSWER_ID) String answerId,
            @Query(ApiField.PAGE_INDEX) int pageIndex, @Query(ApiField.PAGE_SIZE) int pageSize);

    /**
     * 回复回答
     *
     * @param data
     * @return
     */
    @POST(ApiUrl.ADD_ANSWER_REPLY)
    Observable<ReplyReturnVo> addAnswerReply(@Body CreateAnswerReplyVo data);

    /**
     * 删除回复的回复
     *
     * @param replyId
     *         答案id
     * @return
     */
    @DELETE(ApiUrl.DELETE_ANSWER_REPLY)
    Observable<String> deleteAnswerReply(@Path(ApiField.ID) String replyId);

    /**
     * 采纳答案
     *
     * @param answerId
     *         答案ID
     *
     * @param adopted
     *         状态
     *
     * @return
     */
    @PUT(ApiUrl.ACCEPT_ANSWER)
    Observable<QuestionReplyList.ReplyItem> adoptAnswer(@Path(ApiField.ID) String answerId,
            @Path(ApiField.IS_ACCEPTED) boolean adopted);

    /**
     * 获取上传文件的会话
     * @return
     */
    @GET("/v1/upload_sessions")
    Observable<CsSessionVo> getCsSession();
}
