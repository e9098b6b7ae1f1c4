package com.nd.sdp.kernel.eval.request.api;

import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 资源中心请求接口对象
 */
public interface ResourceGateway {

    /**
     * 获取试卷信息
     * 请求路径：v6/paper/{paper_id}
     * @param id 试卷id
     * @param containerId 容器id
     * @return 试卷基本信息
     */
    @GET("v6/paper/{paper_id}")
    Observable<EvalPaperVo> getEvalPaperInfo(@Path("paper_id") String id, @Query("container_id")String containerId);

    /**
     *获取题目信息
     * 请求路径：v6/question/actions/list
     * @param filter 过滤参数
     * @return 题目信息Vo对象
     */
    @POST("v6/question/actions/list")
    Observable<List<EvalQuestionVo>> getEvalQuestionFullInfo(@Body List<ResourceParamVo> filter);

    /**
     * 获取题干信息
     * 请求路径：v6/question/stem/actions/list
     * @param filter 过滤参数
     * @return 题目信息Vo对象
     */
    @POST("v6/question/stem/actions/list")
    Observable<List<EvalQuestionVo>> getEvalQuestionStemInfo(@Body List<ResourceParamVo> filter);

}
