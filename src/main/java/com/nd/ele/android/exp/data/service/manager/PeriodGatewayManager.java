/*
 * Implements the periodic-exam gateway service by forwarding each call, unchanged, to the API from
 * the inherited getPeriodGatewayApi() and returning that API's Observable. It covers action rules,
 * exam detail, prepare and continue-prepare data, results with exam or question marks, session
 * lists, and answer keys. Unlike the online-exam manager, no method here adds fixed arguments. No
 * state is kept and calls have no required order.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ResultExamUserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.List;

import rx.Observable;

public class PeriodGatewayManager extends BaseManager implements DataLayer.PeriodGatewayService {

    @Override
    public Observable<ActionRules> actionRules(String appId, String moduleId) {
        return getPeriodGatewayApi().actionRules(appId, moduleId);
    }

    @Override
    public Observable<PeriodicExamDetail> getPeriodicExamDetail(String appId) {
        return getPeriodGatewayApi().getPeriodicExamDetail(appId);
    }

    @Override
    public Observable<ContinuePrepare> getContinuePrepare(String appId, String courseId) {
        return getPeriodGatewayApi().getContinuePrepare(appId, courseId);
    }

    @Override
    public Observable<Prepare> getPrepare(String appId) {
        return getPeriodGatewayApi().getPrepare(appId);
    }

    @Override
    public Observable<PeriodicResultAndExam> getResultAndExam(String appId, String moduleId, Long start) {
        // start is a boxed Long handed on as is, so a null value reaches the API unchanged.
        return getPeriodGatewayApi().getResultAndExam(appId, moduleId, start);
    }

    @Override
    public Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(String appId, String moduleId, Long start, int pageIndex) {
        return getPeriodGatewayApi().getResultAndQuestionMark(appId, moduleId, start, pageIndex);
    }

    /**
     * The first argument is named examId here and is forwarded unchanged as the API's first
     * parameter.
     */
    @Override
    public Observable<PagerContainer<UserExamSession>> getPeriodicExamSessionList(String examId, int pageIndex, int pageSize) {
        return getPeriodGatewayApi().getPeriodicExamSessionList(examId, pageIndex, pageSize);
    }

    /**
     * Answer keys come in two forms: this call returns the key for a whole session.
     * getUserExamSessionAnswerKeyItems returns a list of items limited to the given
     * userQuestionIds, through the API's getUserQuestionAnswerKeys.
     */
    @Override
    public Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(String appId, String userExamSessionId) {
        return getPeriodGatewayApi().getUserExamSessionAnswerKeys(appId,userExamSessionId);
    }

    @Override
    public Observable<List<UserQuestionAnswerKeyItem>> getUserExamSessionAnswerKeyItems(String appId, String userExamSessionId, List<String> userQuestionIds) {
        return getPeriodGatewayApi().getUserQuestionAnswerKeys(appId,userExamSessionId,userQuestionIds);
    }

    /**
     * Like getPeriodicExamUserSession below, it takes the app id and paging values. This one also
     * passes unfinished, sortType and sortOrder and returns a PagerContainer, while the other
     * returns a single ResultExamUserExamSession.
     */
    @Override
    public Observable<PagerContainer<ResultExamUserExamSession>> getPeriodicExamUserSessionList(String appId, boolean unfinished, int pageIndex, int pageSize, int sortType, int sortOrder) {
        return getPeriodGatewayApi().getPeriodicExamUserSessionList(appId, unfinished, pageIndex, pageSize, sortType, sortOrder);
    }

    @Override
    public Observable<ResultExamUserExamSession> getPeriodicExamUserSession(String appId, int pageIndex, int pageSize) {
        return getPeriodGatewayApi().getPeriodicExamUserSession(appId, pageIndex, pageSize);
    }
}
