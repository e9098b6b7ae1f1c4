/*
 * Retrofit service that fetches the plugin configuration of one exam, with the exam id placed in
 * the path and the integer type sent as a query parameter.
 */
package com.nd.sdp.eval.exam.request.api;

import com.nd.sdp.eval.exam.model.EvalPluginConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OnlineExamApi {

    /**
     * 获取考试组件化插件相关配置
     *
     * @param onlineExamId 考试ID
     * @param type         组件化区分的问题类型
     */
    @GET("v1/online_exams/{online_exam_id}/plugin_configs")
    Observable<EvalPluginConfig> getPluginConfig(@Path("online_exam_id") String onlineExamId,
                                                 @Query("type") int type);


}
