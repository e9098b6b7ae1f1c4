/*
 * Extends the base prepare-stage response director so that, when the config enables question
 * collection, the values from the base start sequence are held back until the user's collected
 * questions for this online exam have been fetched. The query is built inside the flatMap, so it
 * runs once for each emitted value and reads the quiz count from the context at that moment.
 * Without collection enabled, or when the base returns null, the base observable is returned
 * unchanged.
 */
package com.nd.sdp.eval.exam.views.online.prepare.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.director.DramaResponsePrepareDirector;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.wq.PagerResultUserQuestion;
import com.nd.ele.android.exp.data.model.wq.TagQueryParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionQueryParam;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 在线考试作答导演类（考前处理），支持收藏时额外查询收藏的题目
 */

public class OnlineDramaResponsePrepareDirector extends DramaResponsePrepareDirector {
    public OnlineDramaResponsePrepareDirector(ExpCoreConfig expCoreConfig, Bundle dramaSavedBundle) {
        super(expCoreConfig, dramaSavedBundle);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context, ExpCoreConfig expCoreConfig) {
        // The base may return null; the null check below lets that null pass straight through
        // instead of chaining onto it.
        final Observable<Integer> observable = super.onStart(context, expCoreConfig);
        // 检查是否支持收藏
        if (expCoreConfig.isCollectQuestion() && observable != null) {
            // Per RxJava flatMap rules, an error from the query ends the whole sequence, and a
            // query that emits nothing means t is never passed on.
            return observable.flatMap((t) -> {
                        List<String> questionSetTypes = new ArrayList<>(1);
                        questionSetTypes.add("collect_questions");

                        List<TagQueryParam> questionTags = new ArrayList<>(2);
                        List<String> value = new ArrayList<>(1);
                        value.add("online_exam");
                        questionTags.add(new TagQueryParam("component", value));
                        List<String> onlineExam = new ArrayList<>();
                        onlineExam.add(expCoreConfig.getOnlineExamId());
                        questionTags.add(new TagQueryParam("online_exam", onlineExam));

                        // The ids start at index 0 and cover getQuizTotalCount() quizzes. The page
                        // size below uses the same count, so page 0 is asked to hold every quiz in
                        // one response.
                        List<String> questionIds = ExpPaperManager.getQuizIds(0, context.getQuizTotalCount());

                        UserQuestionQueryParam param = new UserQuestionQueryParam.Builder().
                                setUserId(UcManagerUtil.getUserIdLong()).
                                setQuestionSetTypes(questionSetTypes).
                                setQuestionTags(questionTags).
                                setQuestionIds(questionIds).
                                setPageNo(0).
                                setPageSize(context.getQuizTotalCount()).
                                build();
                        // The fetched page is never read here. Only its arrival matters, because
                        // each emission from the query passes the original start value t on
                        // downstream.
                        return ExpResourceManager.getUserQuestions(context, param).flatMap(new Func1<PagerResultUserQuestion, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> call(PagerResultUserQuestion pagerResultUserQuestion) {
                                return Observable.just(t);
                            }
                        });
                    }
            );
        }
        return observable;
    }
}
