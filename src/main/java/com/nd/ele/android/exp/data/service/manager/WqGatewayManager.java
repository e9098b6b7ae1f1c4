/*
 * Implements the wrong-question gateway service by forwarding calls to the API from the inherited
 * getWqGatewayApi() and returning its Observable unchanged. Four methods (course chapters,
 * material chapters, wrong-question stats and knowledge) first replace an empty or null user id
 * with the current user's id from UcManagerUtil, so callers may leave it out. The other methods
 * pass their arguments, including query parameter objects, straight through.
 */
package com.nd.ele.android.exp.data.service.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.Knowledge;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionStatQueryParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;

import java.util.List;

import rx.Observable;

public class WqGatewayManager extends BaseManager implements DataLayer.WqGatewayService {

    @Override
    public Observable<Chapter> getCourseChapters(String appId, String courseId, String userId) {
        // TextUtils.isEmpty is true for both null and "", so either is replaced. For example,
        // getCourseChapters(appId, courseId, null) sends the current user id, while a non-empty id
        // is used as given.
        userId = TextUtils.isEmpty(userId) ? UcManagerUtil.getUserId() : userId;
        return getWqGatewayApi().getCourseChapters(appId, courseId, userId);
    }

    @Override
    public Observable<Chapter> getMaterialChapters(String appId, String materialId, String userId) {
        // Same default as getCourseChapters: an empty userId becomes the current user's id before
        // the request.
        userId = TextUtils.isEmpty(userId) ? UcManagerUtil.getUserId() : userId;
        return getWqGatewayApi().getMaterialChapters(appId, materialId, userId);
    }

    @Override
    public Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam param) {
        return getWqGatewayApi().getWrongQuestions(param);
    }

    @Override
    public Observable<QuestionTags> getWrongQuestionsStat(String appId, String user, String[] questionIds) {
        // Here the user parameter gets the same default. questionIds is passed on as given, with
        // no check for null or empty.
        user = TextUtils.isEmpty(user) ? UcManagerUtil.getUserId() : user;
        return getWqGatewayApi().getWrongQuestionsStat(appId, user, questionIds);
    }

    @Override
    public Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam param) {
        return getWqGatewayApi().getWronRedoExamSession(param);
    }

    @Override
    public Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam param) {
        return getWqGatewayApi().getSimilarExamSession(param);
    }

    @Override
    public Observable<WrongQuestionContent> getWrongQuestionContent(String userQuestionId, String userId) {
        // Unlike the chapter and knowledge calls, userId is forwarded unchanged and no default is
        // applied.
        return getWqGatewayApi().getWrongQuestionContent(userQuestionId, userId);
    }

    @Override
    public Observable<Knowledge> getKnowledge(String appId, String courseId, String userId) {
        userId = TextUtils.isEmpty(userId) ? UcManagerUtil.getUserId() : userId;
        return getWqGatewayApi().getKnowledge(appId, courseId, userId);
    }

    @Override
    public Observable<List<WrongQuestionInfo>> getWrongQuestionInfo(long versionCode, List<String> userQuestionIds) {
        // Takes a primitive long versionCode together with the user question ids; neither is
        // checked here.
        return getWqGatewayApi().getWrongQuestionInfo(versionCode, userQuestionIds);
    }

    @Override
    public Observable<Result> getUserAnswerResult(String appId, String moduleCode, long session_version) {
        return getWqGatewayApi().getUserAnswerResult(appId, moduleCode, session_version);
    }

    @Override
    public Observable<QuestionTags> getUserQuestionsStat(UserQuestionStatQueryParam param) {
        // Both user-question queries take a single parameter object and forward it whole. The stat
        // query returns QuestionTags like getWrongQuestionsStat, and the list query returns a
        // PagerResultWrongQuestion like getWrongQuestions.
        return getWqGatewayApi().getUserQuestionsStat(param);
    }

    @Override
    public Observable<PagerResultWrongQuestion> getUserQuestions(UserQuestionQueryParam param) {
        return getWqGatewayApi().getUserQuestions(param);
    }
}
