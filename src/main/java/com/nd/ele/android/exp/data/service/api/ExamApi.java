package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * @desc 创建考试 ，.查询考试，根据userId和examId 查询考试历史等等
 */

public interface ExamApi {

    /**
     * query param: userid
     */
    String USER_ID = "user_id";

    /**
     * query param: examId
     */
    String EXAM_ID = "exam_id";

    /**
     * query param: userExamSessionId
     */
    String USER_EXAM_SESSION_ID = "user_exam_session_id";

    /**
     * query param: userLatestAnswerTime
     */
    String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

    /**
     * 查询结果: $limit 表示返回结果数量.为了便于结果集扩展,均增加 $ 符号防止和$filter冲突
     */
    String LIMIT = "$limit";

    /**
     * 查询: offset
     */
    String OFFSET = "$offset";

    /**
     * 返回结果 result
     */
    String RESULT = "$result";

    /**
     * 查询条件: string filter
     */
    String FILTER = "$filter";

    /**
     * 查询条件: string order
     */
    String ORDER = "$order";


    /**
     * getUserExamSession takes a primitive long for user_latest_answer_time, so a value is always
     * sent. The gateway result calls take a nullable Long instead.
     */
    String URL_USER_EXAM_SESSION = "/v1/user_exam_sessions/{user_exam_session_id}";

    /**
     * Both createUserExamSession overloads post here with exam_id as a query key and differ only
     * in body type.
     */
    String URL_CREATE_USER_EXAM_SESSION = "/v1/user_exam_sessions";

    /**
     * Search uses the $-prefixed keys. The LIMIT comment says the $ keeps them from clashing with
     * $filter.
     */
    String URL_USER_EXAM_SESSION_SEARCH = "/v1/user_exam_sessions/search";

    /**
     * 创建考试
     *
     * @param examId     考试id
     * @param bodyParams 创建考试参数,目前仅进行扩展
     * @return 考试session
     */
    @POST(URL_CREATE_USER_EXAM_SESSION)
    Observable<UserExamSession> createUserExamSession(@Query(EXAM_ID) String examId,
                                                      @Body Map bodyParams);

    /**
     * Typed-body overload of the Map version above. Keep its path and query key in step with that
     * one.
     */
    @POST(URL_CREATE_USER_EXAM_SESSION)
    Observable<UserExamSession> createUserExamSession(@Query(EXAM_ID) String examId,
                                                      @Body ExamPaperStrategy bodyParams);

    /**
     * 根据考试SessionId 和 用户id 获取考试session
     *
     * @param userExamSessionId 考试SessionId
     * @param user_id           用户Id
     * @return Observable<UserExamSession>
     */
    @GET(URL_USER_EXAM_SESSION)
    Observable<UserExamSession> getUserExamSession(
            @Path(USER_EXAM_SESSION_ID) String userExamSessionId,
            @Query(USER_ID) String user_id,
            @Query(USER_LATEST_ANSWER_TIME) long user_latest_answer_time);

    /**
     * 查询考试session
     *
     * @param lim    域用户列表大小
     * @param offset 域用户偏移量
     * @param filter 过滤条件
     * @return PagerContainer<UserExamSession>
     */
    @GET(URL_USER_EXAM_SESSION_SEARCH)
    Observable<PagerContainer<UserExamSession>> getUserExamSessionList(
            @Query(FILTER) String filter,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int lim,
            @Query(ORDER) String order,
            @Query(RESULT) String result);
}
