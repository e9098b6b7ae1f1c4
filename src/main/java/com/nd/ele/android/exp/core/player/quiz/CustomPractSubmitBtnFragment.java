/*
 * Drives the single answer button shown under one quiz page of a practice session. On creation it
 * reads the shared problem context from ExpCacheManager and the core config looked up by session
 * id, and if either is missing the view is left unwired. The button moves between confirm, next
 * and submit states. Confirm looks up the stored mark for the current question, posts it, and for
 * problem type 3 adjusts and saves mark statuses before switching the label. Next and submit post
 * bus events for other components to handle, and the subscriptions it creates are cleared in
 * onDestroy.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.core.utils.ExpBizUtil;
import com.nd.ele.android.exp.core.utils.ExpCoreUtil;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.QuestionTypeInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 答题页提交答案按钮
 */
public class CustomPractSubmitBtnFragment extends BaseExpCoreFragment {

    /**
     * Values held by mBtnState; getBtnText maps 0 to the confirm text, 2 to the submit text and
     * any other value to the next text.
     */
    public static final int BTN_STATUS_CONFIRM = 0;
    public static final int BTN_STATUS_NEXT = 1;
    public static final int BTN_STATUS_SUBMIT = 2;

    /**
     * The key matches the one newInstance puts into the fragment arguments, so this field holds
     * the quiz index this button belongs to.
     */
    @Restore("quiz_position")
    private int mQuizPosition;
    /**
     * Looked up in afterCreate by the session id argument; null when no config was registered for
     * that id.
     */
    private ExpCoreConfig mExpCoreConfig;

    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    private CircularProgressBar mCpbSubmitAnswerLoading;
    private boolean mIsSubmitSuccess;

    private ProblemContext mProblemContext;
    /**
     * Created only after the view is initialised, so it stays null when afterCreate returns early,
     * which is why onDestroy checks it.
     */
    private CompositeSubscription mSubscriptions;

    private LoadingDialog mLoadingDialog;
    /**
     * 提交按钮所处的状态：确定、下一个、提交
     */
    int mBtnState = BTN_STATUS_CONFIRM;

    /**
     * The config is stored in ExpConfigManager before building, and only its session id goes into
     * the arguments so afterCreate can look it back up; a null config stores an empty session id.
     */
    public static CustomPractSubmitBtnFragment newInstance(ExpCoreConfig config, int quizPosition) {
        ExpConfigManager.getInstance().setCoreConfig(config);

        return (CustomPractSubmitBtnFragment) FragmentBuilder
                .create(new CustomPractSubmitBtnFragment())
                .putString("SESSION_ID", config != null ? config.getSessionId() : "")
                .putInt("quiz_position", quizPosition)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_custom_pract_submit_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        String sessionId = getArguments() != null ? getArguments().getString("SESSION_ID") : null;
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);
        // Without both objects the view fields and mSubscriptions stay null and no click listener
        // is attached.
        if (mProblemContext == null || mExpCoreConfig == null) {
            return;
        }
        initView();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        // Hides a spinner left visible from before the pause, which also makes the button
        // clickable again.
        if (mCpbSubmitAnswerLoading != null && mCpbSubmitAnswerLoading.getVisibility() == View.VISIBLE) {
            setSubmitAnswerLoadingIndicator(false);
        }
    }

    private void initView() {
        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbSubmitAnswerLoading = (CircularProgressBar) findView(R.id.cpb_loading);

        initBtnStatus();

        mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Repeated taps within FastClickUtil's window for this view id are dropped, so one
                // answer is not submitted twice.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                handleSubmitClick();
            }
        });

        // Hiding the whole frame also hides the spinner; the button state is still initialised so
        // auto-submit events keep working.
        if (showSubmitAnswerBtn(mQuizPosition)) {
            mFlSubmitAnswer.setVisibility(View.VISIBLE);
        } else {
            mFlSubmitAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * 根据试题是否需要作答初始化提交按钮状态
     */
    private void initBtnStatus() {
        // Quizzes that need no response skip the confirm step; for example with 5 quizzes,
        // position 4 counts as last (4 >= 5 - 1) and gets submit, while position 2 gets next.
        if (!mProblemContext.isResponseType(mQuizPosition)) {
            mBtnState = BTN_STATUS_NEXT;
            if (isLastQuiz()) {
                mBtnState = BTN_STATUS_SUBMIT;
            }
        } else {
            mBtnState = BTN_STATUS_CONFIRM;
        }
        mTvSubmitAnswer.setText(getBtnText());
    }

    private String getBtnText() {
        return getString(mBtnState == BTN_STATUS_CONFIRM ? R.string.ele_exp_core_confirm :
                mBtnState == BTN_STATUS_SUBMIT ? R.string.ele_exp_core_submit :
                        R.string.ele_exp_core_next);
    }

    /**
     * 提交按钮点击处理事件
     * 1, 如果是下一个，则不需要提交
     * 2, 如果是确定，则提交当前题的答案
     * 3, 如果是提交，则提交整份试卷
     */
    private void handleSubmitClick() {
        if (mBtnState == BTN_STATUS_NEXT) {
            // 下一个
            nextQuiz();
        } else {
            // 确定或者提交
            submit();
        }
    }

    private void submit() {
        if (mBtnState == BTN_STATUS_CONFIRM) {
            // A confirm tap with no answer, or an answer not marked done, does nothing and shows
            // nothing.
            if (isDone()) {
                submitUserAnswer();
            }
        } else {
            submitPaper();
        }
    }

    private void submitPaper() {
        // The paper submission itself is done by whatever listens for this event; the indicator is
        // reset first so the button is clickable afterwards.
        setSubmitAnswerLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
    }

    /**
     * enabled true blocks clicks and shows the spinner; false restores clicks and hides it.
     */
    private void setSubmitAnswerLoadingIndicator(boolean enabled) {
        // 提交完成，则UI切换成默认状态，否则UI切换成进度Loading状态
        mTvSubmitAnswer.setClickable(!enabled);
        mCpbSubmitAnswerLoading.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void nextQuiz() {
        EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mQuizPosition);
    }

    private boolean isLastQuiz() {
        // With a quiz count of 0 the bound is -1, so every position counts as last.
        return mQuizPosition >= (mProblemContext.getCurrentQuizCount() - 1);
    }

    // 判断当前题是否已作答
    private boolean isDone() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        return answer != null && answer.isDone();
    }

    private void showResponseResult(int quizIndex) {
        // After a confirmed answer the button moves forward: submit on the last quiz, next
        // otherwise.
        mBtnState = isLastQuiz() ? BTN_STATUS_SUBMIT : BTN_STATUS_NEXT;
        mTvSubmitAnswer.setText(getBtnText());
        EventBus.postEvent("ele.exp.core.SHOW_RESPONSE_RESULT", quizIndex);
    }

    private void submitUserAnswer() {
        showProgressDialog();
        final String questionId = ExpPaperManager.findQuizIdByIndex(mQuizPosition);
        // The mark is read by the call inside just, then emitted to the callback on the ui
        // scheduler, where the dialog and views are touched.
        Subscription subscription = Observable.just(ExpMarkManager.getLocalUserQuestionMark(mExpCoreConfig
                .getUserPaperMarkId(), questionId))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserQuestionMark>() {
                    @Override
                    public void call(UserQuestionMark userMark) {
                        dismissProgressDialog();
                        QuestionMarkInfo questionMarkInfo;
                        // A missing local mark still posts an event, carrying only the quiz
                        // position.
                        if (userMark != null) {
                            questionMarkInfo = new QuestionMarkInfo(userMark.getScore(), userMark.getStatus(), mQuizPosition);
                        } else {
                            questionMarkInfo = new QuestionMarkInfo(mQuizPosition);
                        }

                        ExpPlayerEventProvider.postQuestionMark(questionMarkInfo);

                        // For other problem types the state stays confirm. For type 3 the statuses
                        // are adjusted in memory first so that the saved mark and the result
                        // display both carry them.
                        if (mProblemContext.getProblemType() == 3) {
                            updateUserQuestionMark(mProblemContext, userMark);
                            ExpMarkManager.updateUserQuestionMark(mProblemContext, userMark);
                            showResponseResult(mQuizPosition);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        setSubmitAnswerLoadingIndicator(false);

                        // mIsSubmitSuccess picks between the marking-failed and the submit-failed
                        // message.
                        String msg = AppContextUtil.getString(mIsSubmitSuccess ?
                                R.string.ele_exp_core_mark_user_answer_fail : R.string.ele_exp_core_submit_user_answer_fail);
                        showMessage(msg);

                        // 提交失败后恢复提交按钮显示
                        if (ExpBizUtil.isSingleChoice(mProblemContext.getQuiz(mQuizPosition))) {
                            mFlSubmitAnswer.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Kept so onDestroy can unsubscribe a pending lookup before its callback touches views.
        mSubscriptions.add(subscription);
    }

    /**
     * 根据客观题、主观题的批改策略更新小题及整题的批改状态
     */
    private void updateUserQuestionMark(ProblemContext problemContext, UserQuestionMark userMark) {
        // Without a submit config both strategies default to 1, and strategy 1 leaves statuses
        // untouched.
        SubmitConfig submitConfig = mExpCoreConfig.getSubmitConfig();
        int objStrategy = 1;
        int subjStrategy = 1;
        if (submitConfig != null) {
            MarkStrategy markStrategy = submitConfig.getMarkStrategy();
            objStrategy = markStrategy.getObjectiveMarkStrategy();
            subjStrategy = markStrategy.getSubjectiveMarkStrategy();
        }

        // Checked after the strategies are read; a null mark means nothing to adjust.
        if (userMark == null) {
            return;
        }

        int quizIndex = ExpPaperManager.findQuizIndexById(userMark.getQuestionId());
        List<UserQuestionMark.Sub> markSubs = userMark.getSubs();
        if (null == markSubs) {
            return;
        }
        // Sorted before the loop because the sub mark at position i is paired with sub-question i.
        ExpCoreUtil.sortMarks(markSubs);
        for (int i = 0; i < markSubs.size(); ++i) {
            UserQuestionMark.Sub sub = markSubs.get(i);
            if (null == sub) {
                continue;
            }
            Quiz solvedQuiz = problemContext.getQuiz(quizIndex);
            if (null == solvedQuiz) {
                continue;
            }
            // Sub marks beyond the quiz's sub-questions are skipped.
            Quiz subQuiz = solvedQuiz.getSubQuestion(i);
            if (subQuiz == null) {
                continue;
            }

            // The expand value must be a QuestionTypeInfo; the cast and the calls below assume it
            // is present.
            QuestionTypeInfo expQuestionType = (QuestionTypeInfo) subQuiz.getSerialExpand("EXPAND_QT_INFO");
            // Example: objective strategy 2 on an objective sub-question sets that sub's status
            // and the whole mark's status to 1; strategy 1 changes neither.
            if (expQuestionType.isObjective() && objStrategy != 1) {
                sub.setStatus(1);
                userMark.setStatus(1);
            }
            if (!expQuestionType.isObjective() && subjStrategy != 1) {
                sub.setStatus(1);
                userMark.setStatus(1);
            }
        }
    }

    /**
     * 自动提交用户答案
     */
    @ReceiveEvents(name = "ele.exp.core.AUTO_SUBMIT_ANSWER")
    private void autoSubmitAnswer(int quizPosition) {
        // The event goes to every button fragment, so each one reacts only to its own quiz
        // position.
        if (quizPosition != mQuizPosition) {
            return;
        }
        handleSubmitClick();
    }

    private boolean showSubmitAnswerBtn(int quizPosition) {
        // An unsupported quiz type hides the button only when paging is enabled; otherwise the
        // submit config decides.
        if (!isSupportQuizType() && mExpCoreConfig.isPagingEnable()) {
            return false;
        }

        SubmitConfig submitConfig = mExpCoreConfig.getSubmitConfig();
        if (submitConfig != null) {
            // Type 1 always shows the button, type 2 hides it for single choice quizzes, and any
            // other type or a missing config hides it.
            int type = submitConfig.getSubmitAnswerBtnType();
            if (type == 1) {
                return true;
            } else if (type == 2) {
                return !ExpBizUtil.isSingleChoice(mProblemContext.getQuiz(quizPosition));
            }
        }
        return false;
    }

    private boolean isSupportQuizType() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz == null) {
            return false;
        }
        Serializable obj = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");
        // Only a Boolean true marks the type as supported; a missing or non-Boolean value counts
        // as unsupported.
        if (obj != null && obj instanceof Boolean) {
            return (boolean) obj;
        }
        return false;
    }

    private void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // Created on first use and reused for later lookups.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }

        mLoadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear unsubscribes pending lookups but keeps the container usable.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

}
