package com.nd.sdp.kernel.eval.request.api;

import com.nd.sdp.kernel.eval.model.cs.CsTokenEntity;
import com.nd.sdp.kernel.eval.model.cs.CsTokenParam;
import com.nd.sdp.kernel.eval.model.exam.answer.local.LocalExamUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.model.exam.session.local.LocalExamUserSessionParamVo;
import com.nd.sdp.kernel.eval.model.exam.session.local.LocalExamUserSessionVo;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 本地考试api描述类
 */
public interface LocalExamApi {

    /**
     * 获取token
     * POST /v1/cs_common/tokens
     *
     * @param csParam    提交参数
     * @return token信息
     */
    @POST ("v1/cs_common/tokens")
    Observable<CsTokenParam> getToken(@Body CsTokenEntity csParam);

    /**
     * 创建考试会话
     * POST /v5/offline_exam_session/user_exam_sessions
     * @param o RequestBody of json
     * @return 离线考试会话信息
     */
    @POST ("v5/offline_exam_session/user_exam_sessions")
    Observable<RunFuture<LocalExamUserSessionVo>> createExamUserSession(@Body LocalExamUserSessionParamVo o);

    /**
     * 提交离线考试 答案信息
     * POST /v5/offline_exam_answer/user_question_answers
     * @param o RequestBody of json
     * @return 提交结果
     */
    @POST ("v5/offline_exam_answer/user_question_answers")
    Observable<RunFuture<Object>> submitExamUserQuestionAnswer(@Body LocalExamUserQuestionAnswerVo o);
}
