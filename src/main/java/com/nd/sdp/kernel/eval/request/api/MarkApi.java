package com.nd.sdp.kernel.eval.request.api;

import com.nd.sdp.kernel.eval.model.PagingFilterVo;
import com.nd.sdp.kernel.eval.model.PagingResultVo;
import com.nd.sdp.kernel.eval.model.mark.EvalUserQuestionMarkVo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 评阅请求接口描述类
 */
public interface MarkApi {

    /**
     * 查询用户答题评阅信息
     * 请求路径: /v2/user_question_marks/search
     * @param filter 查询过滤条件
     * @return 用户评阅信息数据模型游标分页查询结果
     */
    @POST("v2/user_question_marks/search")
    Observable<PagingResultVo<EvalUserQuestionMarkVo>> searchEvalUserQuestionMark(@Body PagingFilterVo filter);
}
