/*
 * Implements the ability-gateway service of the data layer by forwarding each call, with its
 * arguments unchanged, to the API object returned by the inherited getAbilityGatewayApi(). No
 * state is kept here and no call order is needed. Every method hands back that API's Observable as
 * is, so subscription, threading and error handling are left to the caller.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ability.AbilityExamDetail;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;
import com.nd.ele.android.exp.data.model.ability.Overview;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

public class AbilityGatewayManager extends BaseManager implements DataLayer.AbilityGatewayService {
    @Override
    public Observable<AbilityExamDetail> getAbilityExamDetail(String examId) {
        return getAbilityGatewayApi().getAbilityExamDetail(examId);
    }

    @Override
    public Observable<Prepare> getPrepare(String examId) {
        return getAbilityGatewayApi().getPrepare(examId);
    }

    @Override
    public Observable<ContinuePrepare> getContinuePrepare(String appId, String courseId) {
        return getAbilityGatewayApi().getContinuePrepare(appId, courseId);
    }

    @Override
    public Observable<AbilityResult> getResult(String appId, String courseId, Long start) {
        // start is a boxed Long and goes through as given, so a null value reaches the API call
        // unchanged.
        return getAbilityGatewayApi().getResult(appId, courseId, start);
    }

    @Override
    public Observable<ActionRules> actionRules(String appId, String objectId) {
        return getAbilityGatewayApi().actionRules(appId, objectId);
    }

    @Override
    public Observable<Overview> getOverviewInfo() {
        return getAbilityGatewayApi().getOverviewInfo();
    }


}
