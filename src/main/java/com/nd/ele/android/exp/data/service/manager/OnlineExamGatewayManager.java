/*
 * Implements the online-exam gateway service by forwarding each call to the API from the inherited
 * getOnlineExamGatewayApi() and returning that API's Observable unchanged. Most methods pass their
 * arguments straight through. A few add fixed arguments of their own or go to an API method with a
 * different name, and those cases are noted below. No state is held and no call order is imposed,
 * so each method can be called on its own.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.OnlineExamUserSubscribeVo;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.online.OnlineExamSessionWithUserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMarkV5;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.List;

import rx.Observable;

public class OnlineExamGatewayManager extends BaseManager implements DataLayer.OnlineExamGatewayService {

    @Override
    public Observable<ActionRules> actionRules(String appId, String moduleId) {
        return getOnlineExamGatewayApi().actionRules(appId, moduleId);
    }

    @Override
    public Observable<OnlineExamDetail> getOnlineExamDetail(String examId) {
        // A fixed true is added as the second argument, so callers cannot choose it.
        return getOnlineExamGatewayApi().getOnlineExamDetail(examId,true);
    }

    /**
     * The V5 detail goes to its own API method and takes only the exam id. Per-user data for it is
     * fetched separately by getOnlineExamDetailV5UserData, using a user id and a user session id.
     */
    @Override
    public Observable<OnlineExamDetailV5> getOnlineExamDetailV5(String examId) {
        return getOnlineExamGatewayApi().getOnlineExamDetailV5(examId);
    }

    @Override
    public Observable<OnlineExamDetailV5UserData> getOnlineExamDetailV5UserData(String examId,String userId,String userSessionId) {
        return getOnlineExamGatewayApi().getOnlineExamDetailV5UserData(examId,userId,userSessionId);
    }

    @Override
    public Observable<ContinuePrepare> getContinuePrepare(String appId, String courseId, String examId) {
        return getOnlineExamGatewayApi().getContinuePrepare(appId, courseId, examId);
    }

    @Override
    public Observable<Prepare> getPrepare(String appId) {
        return getOnlineExamGatewayApi().getPrepare(appId);
    }

    @Override
    public Observable<PeriodicResultAndExam> getResultAndExam(String appId, String moduleId, Long start) {
        return getOnlineExamGatewayApi().getResultAndExam(appId, moduleId, start);
    }

    /**
     * Three sibling methods take the same appId, moduleId, start and pageIndex but reach different
     * API calls: this one, getOnlineResultAndQuestionMark, and the Adapter variant, which returns
     * the V5 model instead.
     */
    @Override
    public Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(String appId, String moduleId, Long start, int pageIndex) {
        return getOnlineExamGatewayApi().getResultAndQuestionMark(appId, moduleId, start, pageIndex);
    }

    @Override
    public Observable<PeriodicResultAndQuestionMark> getOnlineResultAndQuestionMark(String appId,
                                                                                    String moduleId, Long start, int pageIndex) {
        return getOnlineExamGatewayApi().getOnlineResultAndQuestionMark(appId, moduleId, start, pageIndex);
    }

    @Override
    public Observable<PeriodicResultAndQuestionMarkV5> getOnlineResultAndQuestionMarkAdapter(String appId,
                                                                                    String moduleId, Long start, int pageIndex) {
        return getOnlineExamGatewayApi().getOnlineResultAndQuestionMarkAdapter(appId, moduleId, start, pageIndex);
    }

    /**
     * Routed to the API's getResult, not to a method named after this one; userId takes the place
     * of a page index.
     */
    @Override
    public Observable<PeriodicResultAndQuestionMark> getOnlineResult(String appId, String moduleId, Long start, String userId) {
        return getOnlineExamGatewayApi().getResult(appId, moduleId, start, userId);
    }

    /**
     * V5 counterpart of getOnlineResult, routed to the API's getResultV5 with the same four
     * arguments.
     */
    @Override
    public Observable<PeriodicResultAndQuestionMarkV5> getOnlineResultV5(String appId, String moduleId, Long start, String userId) {
        return getOnlineExamGatewayApi().getResultV5(appId, moduleId, start, userId);
    }

    /**
     * The third and fourth API arguments are fixed to null and true; only the page index comes
     * from the caller.
     */
    @Override
    public Observable<OnlineResultAndQuestionMark> getQuestionMarkAndAnalysisStrategy(String appId, String moduleId, int pageIndex) {
        return getOnlineExamGatewayApi().getQuestionMarkAndAnalysisStrategy(appId, moduleId, null, true, pageIndex);
    }

    /**
     * Uses the same fixed null and true as getQuestionMarkAndAnalysisStrategy but always asks for
     * page 1.
     */
    @Override
    public Observable<OnlineAnalysisStrategy> getAnalysisStrategy(String appId, String moduleId) {
        return getOnlineExamGatewayApi().getAnalysisStrategy(appId, moduleId, null, true, 1);
    }

    @Override
    public Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(String appId) {
        return getOnlineExamGatewayApi().getPeriodicExamSessionInfos(appId);
    }

    @Override
    public Observable<PagerContainer<ResultUserExamSession>> getPeriodicExamSessionList(String appId, int pageIndex, int pageSize) {
        return getOnlineExamGatewayApi().getPeriodicExamSessionList(appId, pageIndex, pageSize);
    }

    @Override
    public Observable<OnlineExamUserSubscribeVo> subscribeExamReminder(String appId, String examId, boolean isSubscribe) {
        return getOnlineExamGatewayApi().subscribeExamReminder(appId, examId, isSubscribe);
    }

    /**
     * unfinished, sortType and sortOrder are forwarded as given. No range checks are made here, so
     * any int reaches the API.
     */
    @Override
    public Observable<PagerContainer<OnlineExamSessionWithUserExamSession>> getOnlineExamUserSessionList(String appId, boolean unfinished, int pageIndex, int pageSize, int sortType, int sortOrder) {
        return getOnlineExamGatewayApi().getOnlineExamUserSessionList(appId, unfinished, pageIndex, pageSize, sortType, sortOrder);
    }

    /**
     * Takes paging arguments yet returns a single OnlineExamSessionWithUserExamSession rather than
     * a PagerContainer, matching the API call it forwards to.
     */
    @Override
    public Observable<OnlineExamSessionWithUserExamSession> getOnlineExamUserSession(String appId, int pageIndex, int pageSize) {
        return getOnlineExamGatewayApi().getOnlineExamUserSession(appId, pageIndex, pageSize);
    }

}
