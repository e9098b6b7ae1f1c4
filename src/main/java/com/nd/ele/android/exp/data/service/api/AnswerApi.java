/*
 * Retrofit declarations for a user's paper answer: fetching it, starting and submitting it, saving
 * and searching question answers, reporting attachment uploads and their deadline, and requesting
 * a token. The string constants supply query keys and URL templates to the annotations. Interface
 * fields are compile-time constants, so those declared below the methods still work above them.
 * Each call returns an RxJava Observable whose request runs on subscription.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.AttachmentUploadDeadlineVo;
import com.nd.ele.android.exp.data.model.AttachmentUploadProgressBody;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.TokenEntity;
import com.nd.ele.android.exp.data.model.TokenParam;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface AnswerApi {

    /**
     * query param: sessionId
     */
    String SESSION_ID = "session_id";

    /**
     * query param: userPaperAnswerId 返回UserPaperAnswer 模型
     */
    String USER_PAPER_ANSWER_ID = "user_paper_answer_id";

    /**
     * query param: is_need_mark
     */
    String IS_NEED_MARK = "is_need_mark";

    /**
     * 开始考试
     */
    String URL_START = "/v1/user_paper_answers/{user_paper_answer_id}/actions/start";
    /**
     * 提交考试
     */
    String URL_SUBMIT = "/v1/user_paper_answers/{user_paper_answer_id}/actions/submit";
    /**
     * 获取考试信息
     */
    String URL_SESSIONS = "/v1/user_paper_answers/{user_paper_answer_id}";

    /**
     * Uses the same template as URL_SESSIONS, written out as a literal, so editing that constant
     * does not move this call.
     */
    @GET("/v1/user_paper_answers/{user_paper_answer_id}")
    Observable<UserPaperAnswer> getUserPaperAnswer(@Path(USER_PAPER_ANSWER_ID) String paperAnswerId);

    /**
     * Saves a batch of question answers under one paper answer, with the validation string as a
     * query value, and returns a list of answer records.
     */
    @PUT("/v2/user_question_answers")
    Observable<List<UserAnswerInfo>> submitAnswers(
            @Query(USER_PAPER_ANSWER_ID) String paperAnswerId,
            @Query(VALIDATION) String validation,
            @Body List<UserAnswerBody> answers);

    /**
     * Takes the same arguments and returns the same type as submitAnswers, but targets the v3
     * import path.
     */
    @PUT("/v3/user_question_answers/actions/import")
    Observable<List<UserAnswerInfo>> submitAnswersImport(
            @Query(USER_PAPER_ANSWER_ID) String paperAnswerId,
            @Query(VALIDATION) String validation,
            @Body List<UserAnswerBody> answers);

    /**
     * Paged search: offset and limit are primitive ints and so are always sent, while filter,
     * order and result pass through as given.
     */
    @GET("/v2/user_question_answers/search")
    Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(
            @Query(FILTER) String filter,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit,
            @Query(ORDER) String order,
            @Query(RESULT) String result);

    @POST(URL_START)
    Observable<UserPaperAnswer> startPaper(@Path(USER_PAPER_ANSWER_ID) String paperAnswerId);

    /**
     * is_need_mark goes out on the query string as true or false.
     */
    @POST(URL_SUBMIT)
    Observable<UserPaperAnswer> submitPaper(@Path(USER_PAPER_ANSWER_ID) String paperAnswerId,
                                            @Query(IS_NEED_MARK) boolean isNeedMark);

    /**
     * query param: userid
     */
    String USER_ID = "user_id";

    /**
     * query param: validation
     */
    String VALIDATION = "validation";

    /**
     * 查询: result
     */
    String RESULT = "$result";

    /**
     * 查询: filter
     */
    String FILTER = "$filter";

    /**
     * 查询: limit
     */
    String LIMIT = "$limit";

    /**
     * 查询: order
     */
    String ORDER = "$order";

    /**
     * 查询: offset
     */
    String OFFSET = "$offset";

    /**
     * 查询: mac_body
     */
    String MAC_BODY = "mac_body";

    @POST("/v1/cs_common/tokens")
    Observable<TokenParam> getToken(@Body TokenEntity entity);

    /**
     * The paper answer id is a query value here, not a path segment, and the body is a list of
     * progress entries.
     */
    @POST("/v1/user_question_answer/attachment/actions/report_upload_progress")
    Observable<List<UserAnswerInfo>> reportUploadProgress(
            @Query(USER_PAPER_ANSWER_ID) String userPaperAnswerId,
            @Body List<AttachmentUploadProgressBody> entity);

    /**
     * The paper answer ids travel as a list body, so several are covered by one request that
     * returns a single object.
     */
    @POST("/v1/user_paper_answers/attachment/actions/get_deadline")
    Observable<AttachmentUploadDeadlineVo> getDeadline(@Body List<String> userPaperAnswerIds);
}
