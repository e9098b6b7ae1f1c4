/*
 * Loads a user's finished exam session for analysis and fills the problem context with its paper,
 * questions, user answers and marks. On start it fetches the session's answer key, then sets up
 * the paper and caches the items that came with it. Next it builds the error-analysis paper and
 * pages through the remaining quiz ids QUIZ_PAGE_SIZE at a time, one request after another, until
 * no ids remain. Only after that does it turn the located question id into the quiz index the
 * player opens on. Preparing a single quiz loads nothing, since all data is cached up front.
 */
package com.nd.ele.android.exp.period.vp.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.ele.android.exp.period.inject.component.AppComponent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The director of period exp drama analyse module.
 */

public class PeriodDramaAnalyseDirector extends BaseDramaDirector {

    /**
     * This is how many quiz ids each page request asks for, and also the step by which
     * startPosition moves forward.
     */
    public static final int QUIZ_PAGE_SIZE = 20;

    /**
     * The constructor fills this through AppComponent injection, so it is set before onStart uses
     * it.
     */
    @Inject
    DataLayer mDataLayer;

    public PeriodDramaAnalyseDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, ExpCoreConfig config) {

        return getUserExamSessionAnswerKeys(mDataLayer
                , context
                , config)
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        // This runs only after the last page is loaded, because each page flatMaps
                        // into the next and the single true comes from the end of that chain.
                        int position = ExpPaperManager.findLocationPosition(mExpCoreConfig.getLocationQuestionId());
                        return context.getQuizIndexByPosition(position);
                    }
                });
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig config, int index) {
        // All quiz data is already in the context from onStart, so nothing is fetched per quiz.
        return Observable.just(true);
    }

    private static Observable<Boolean> getUserExamSessionAnswerKeys(final DataLayer dataLayer
            , final ProblemContext context
            , final ExpCoreConfig expCoreConfig) {

        return dataLayer.getPeriodGatewayService()
                .getUserExamSessionAnswerKeys(expCoreConfig.getSessionId(), UcManagerUtil.getUserId())
                .doOnNext(new Action1<UserExamSessionAnswerKey>() {
                    @Override
                    public void call(UserExamSessionAnswerKey userExamSessionAnswerKey) {
                        // A null key or paper skips the setup, but the flatMap below still runs:
                        // startPosition is 0 for a null key, or the item count when only the paper
                        // is missing.
                        if (userExamSessionAnswerKey == null) {
                            return;
                        }

                        // The order matters: the paper is set up first, then the answer items are
                        // cached, and only then is the error-analysis paper built from them.
                        Paper paper = userExamSessionAnswerKey.getPaper();
                        if (paper == null) {
                            return;
                        }

                        // 初始化试卷信息
                        ExpPaperManager.initQuizIdAndAnswerCardInfo(context, paper, expCoreConfig.isShowSubQuestion());

                        // 缓存用户的答案 与 题目
                        updateUserQuestionAnswerKeyItem(context, userExamSessionAnswerKey.getUserQuestionAnswerKeys());

                        // 初始化错题分析卷
                        ExpPaperManager.initErrorAnalysePaper(context);

                    }
                }).flatMap(new Func1<UserExamSessionAnswerKey, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UserExamSessionAnswerKey userExamSessionAnswerKey) {
                        // The first response already holds keys for the first quizzes, so paging
                        // starts after them. For example, with 5 items startPosition is 5, and the
                        // next call asks for ids from position 5 on, 20 at a time.
                        List<UserQuestionAnswerKeyItem> userQuestionAnswerKeys = null;
                        int startPosition = 0;
                        if (userExamSessionAnswerKey != null) {
                            userQuestionAnswerKeys = userExamSessionAnswerKey.getUserQuestionAnswerKeys();
                            if (userQuestionAnswerKeys != null) {
                                startPosition = userQuestionAnswerKeys.size();
                            }
                        }

                        return getUserExamSessionAnswerKeyItems(dataLayer, context, expCoreConfig.getSessionId(), startPosition);
                    }
                });
    }

    private static void updateUserQuestionAnswerKeyItem(ProblemContext context, List<UserQuestionAnswerKeyItem> items) {
        // A null or empty list is a no-op.
        if (items == null || items.isEmpty()) {
            return;
        }

        Question question;
        for (UserQuestionAnswerKeyItem item : items) {
            question = item.getQuestion();

            // An item without a question is skipped whole, so its answer and mark are not cached
            // either.
            if (question == null) {
                continue;
            }

            ExpResourceManager.updateQuestion(context, question);
            ExpAnswerObtainManager.updateUserAnswer(context, item.getUserQuestionAnswer());
            ExpMarkManager.updateUserQuestionMark(context, item.getUserQuestionMark());
        }
    }

    private static Observable<Boolean> getUserExamSessionAnswerKeyItems(DataLayer dataLayer
            , ProblemContext context
            , String sessionId
            , int startPosition) {
        // Paging starts at page 0 with the default page size.
        return getUserExamSessionAnswerKeyItems(
                dataLayer, context, sessionId, startPosition, 0, QUIZ_PAGE_SIZE);
    }

    /**
     * Each call fetches one page, caches it, then chains the next call at startPosition +
     * pageSize. For example, 50 quizzes starting at 5 give pages at 5, 25 and 45, then the call at
     * 65 finds no ids and ends.
     */
    private static Observable<Boolean> getUserExamSessionAnswerKeyItems(final DataLayer dataLayer
            , final ProblemContext context
            , final String sessionId
            , final int startPosition
            , final int pageNo
            , final int pageSize) {

        List<String> quizIds = ExpPaperManager.getQuizIds(startPosition, pageSize);
        // No ids means paging is done; this is the only place the chain's true is produced.
        if (quizIds == null || quizIds.isEmpty()) {
            return Observable.just(true);
        }

        return dataLayer.getPeriodGatewayService()
                .getUserExamSessionAnswerKeyItems(sessionId, UcManagerUtil.getUserId(), quizIds)
                .doOnNext(new Action1<List<UserQuestionAnswerKeyItem>>() {
                    @Override
                    public void call(List<UserQuestionAnswerKeyItem> items) {
                        // A null page caches nothing, but the flatMap below still moves on to the
                        // next page.
                        if (items == null) {
                            return;
                        }

                        updateUserQuestionAnswerKeyItem(context, items);
                    }
                })
                .flatMap(new Func1<List<UserQuestionAnswerKeyItem>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<UserQuestionAnswerKeyItem> items) {
                        // Pages are requested strictly one after another, because the next request
                        // is only built once this page has been emitted.
                        return getUserExamSessionAnswerKeyItems(
                                dataLayer
                                , context
                                , sessionId
                                , startPosition + pageSize
                                , pageNo + 1
                                , pageSize
                        );
                    }
                });

    }
}
