/*
 * Retrofit endpoint declarations for skill-assessment exams, each returning an RxJava Observable
 * whose HTTP request runs when it is subscribed. The calls use three kinds of key. The overview
 * takes no key. Detail, prepare and action rules take an ability exam id. Continue-prepare and
 * results take a user exam session id.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ability.AbilityExamDetail;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;
import com.nd.ele.android.exp.data.model.ability.Overview;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 技能评测
 */
public interface AbilityGatewayApi {

    @GET("/v1/overview")
    Observable<Overview> getOverviewInfo();

    @GET("/v1/ability_exam_details/{ability_exam_id}")
    Observable<AbilityExamDetail> getAbilityExamDetail(@Path("ability_exam_id") String ability_exam_id);

    /**
     * 获取考试相关的一些跳转规则
     *
     * @param ability_exam_id 考试Id
     * @param business_type   业务考试请求标记
     * @return Observable<ActionRules> 考试规则Data
     */
    @GET("/v1/ability_exams/{ability_exam_id}/action_rules")
    Observable<ActionRules> actionRules(@Path("ability_exam_id") String ability_exam_id,
                                                @Query("action") String business_type);

    /**
     * Same path as the continue-prepare calls in the online and periodic gateways; this variant
     * sends only user_id.
     */
    @GET("/v1/user_exam_sessions/{user_exam_session_id}/continue_prepare")
    Observable<ContinuePrepare> getContinuePrepare(@Path("user_exam_session_id") String user_exam_session_id,
                                                   @Query("user_id") String user_id);
    @GET("/v1/ability_exams/{ability_exam_id}/prepare")
    Observable<Prepare> getPrepare(@Path("ability_exam_id") String ability_exam_id);
    /**
     * The path uses the singular user_exam_session segment. The timestamp is a boxed Long, so a
     * caller may pass null.
     */
    @GET("/v1/user_exam_session/{user_exam_session_id}/results")
    Observable<AbilityResult> getResult(@Path("user_exam_session_id") String user_exam_session_id,
                                        @Query("user_id") String user_id,
                                        @Query("user_latest_answer_time") Long user_latest_answer_time);
}
