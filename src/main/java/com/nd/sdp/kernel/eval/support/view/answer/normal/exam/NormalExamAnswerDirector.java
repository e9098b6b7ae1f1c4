/*
 * Runs a regular exam on top of BaseAnswerDirector by delegating each lifecycle step to a handler.
 * It counts submissions so only the first one is flagged as the initial submit. On every timer
 * event it records the done count in the stored session. Outside fault and practice exams, it
 * batches pending answers into a phased save once a count or time threshold is reached. A flag
 * blocks overlapping saves, and the thresholds are resolved lazily after quiz preparation
 * succeeds.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.view.answer.BaseAnswerDirector;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerCreateHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerPrepareHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerStartHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerSubmitHandler;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.aspect.AnswerTimerHandler;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;

public class NormalExamAnswerDirector extends BaseAnswerDirector {
    private static final String TAG = NormalExamAnswerDirector.class.getSimpleName();
    /**
     * Default pending-answer count that forces a phased save.
     */
    private static final int PHASE_SAVE_SIZE = 5;//保存题目默认分段大小
    /**
     * Default of 120000 ms of accumulated pending time that forces a phased save.
     */
    private static final int PHASE_SAVE_TIME = 2 * 60 * 1000;//保存答案默认时间区间

    /**
     * Milliseconds accumulated while answers stay pending. It resets to 0 when the pending list is
     * empty or a phased save succeeds.
     */
    private int mDeltaTime = 0;
    /**
     * True while a phased save is running, so later ticks skip all work, including the session
     * count update.
     */
    private boolean mPhaseStop = false;
    /**
     * 0 means not yet resolved; clockSize fills it in once and caches it.
     */
    private int mClockSize = 0;
    private int mClockTime = 0;
    private int mCountSubmit = 0;//提交次数

    public NormalExamAnswerDirector(ExpCoreConfig coreConfig, Bundle outStates) {
        super(coreConfig, outStates);
    }

    /**
     * Uses the configured size when it is above 0, otherwise 5. For example, a configured 3 gives
     * 3. The value is cached, so later config changes are ignored.
     */
    private int clockSize() {
        if (mClockSize == 0) {
            mClockSize = PHASE_SAVE_SIZE;
            if (mExpCoreConfig.getSaveAnswerIntervalSize() > 0) {
                mClockSize = mExpCoreConfig.getSaveAnswerIntervalSize();
            }
        }
        return mClockSize;
    }

    /**
     * Treats the configured interval as seconds; for example, 30 becomes 30000 ms. A non-positive
     * value falls back to 120000.
     */
    private int clockTime() {
        if (mClockTime == 0) {
            mClockTime = PHASE_SAVE_TIME;
            if (mExpCoreConfig.getSaveAnswerIntervalTime() > 0) {
                mClockTime = mExpCoreConfig.getSaveAnswerIntervalTime() * 1000;//ms
            }
        }
        return mClockTime;
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context, final ExpCoreConfig coreConfig) {
        Logger.d(TAG, "==============================< Exam_onStart >==============================");
        // The count resets on completion or error, so the next submit counts as the first again.
        return AnswerStartHandler.trigger(context, coreConfig).doOnTerminate(() -> {
            mCountSubmit = 0;
        });
    }

    @Override
    protected Observable<Boolean> onCreate(final ProblemContext context, final ExpCoreConfig coreConfig) {
        Logger.d(TAG, "==============================< Exam_onCreate >==============================");
        return AnswerCreateHandler.trigger(context, coreConfig);
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(final ProblemContext context, final ExpCoreConfig config, final int curIndex) {
        Logger.d(TAG, "==============================< Exam_onPrepare >==============================");
        return AnswerPrepareHandler.trigger(curIndex, context, config).map(b -> {
            if (b) {
                // Both thresholds are resolved only after preparation succeeds.
                clockSize();
                clockTime();
            }
            return b;
        });
    }

    @Override
    protected Observable<IEvent> onSubmitResult(final ProblemContext context, final ExpCoreConfig coreConfig) {
        Logger.d(TAG, "==============================< Exam_onSubmit >==============================");
        // Passes true only while no submit has terminated yet, and counts a submit even if it
        // failed.
        return AnswerSubmitHandler.trigger(mCountSubmit == 0, context, coreConfig).doOnTerminate(() -> {
            mCountSubmit++;
        });
    }

    @Override
    protected Observable<IEvent> onProcessTimer(final ProblemContext context, final ExpCoreConfig coreConfig, final int timerDeltaMS) {
        if (!mPhaseStop) {
            // Records the done count in the stored session on each tick, when such a session
            // exists.
            ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(coreConfig.getSessionId());
            if (examSessionPo != null) {
                examSessionPo.setAnswerQuestionNumber(context.getDoneCount());
                DaoClient.getExamSessionDao().update(examSessionPo);
            }
            if (!coreConfig.isFaultExam() && !coreConfig.isPractExam()) {
                List<UserAnswerBody> pendingQuestionList = ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoListWithOutCheckResult(context);
                if (CollectionUtils.isEmpty(pendingQuestionList)) {
                    mDeltaTime = 0;
                } else {
                    mDeltaTime += timerDeltaMS;
                    // A save triggers by count (5 pending with defaults) or by time. With the
                    // default 120000 ms and ticks of just over 10000 ms, the save fires on the
                    // twelfth or thirteenth consecutive tick that has pending answers.
                    if (pendingQuestionList.size() >= clockSize() || mDeltaTime > clockTime()) {
                        Logger.d(TAG, "==============================< Exam_onPhaseTimer >==============================");
                        mPhaseStop = true;
                        // The flag is cleared when the save stream completes.
                        return AnswerTimerHandler.trigger(context, coreConfig, pendingQuestionList).doOnCompleted(() -> {
                            mPhaseStop = false;
                        }).map(b -> {
                            if (b) {
                                mDeltaTime = 0;//重置时间
                                Logger.i(TAG, "Exam_Session <" + coreConfig.getSessionId() + "> phase submit success.");
                            } else {
                                Logger.i(TAG, "Exam_Session <" + coreConfig.getSessionId() + "> phase submit failure.");
                            }
                            // The phased save always emits null, so no follow-up event is raised.
                            return null;
                        });
                    }
                }
            }
        }
        return Observable.just(null);
    }


}
