/*
 * Hosts a custom practice session. It converts the paper, questions and saved answers from the
 * practice config into a paper-player config, shows the player and a title bar in two child
 * containers, and relays player events over the event bus. Bound fields carry the user id,
 * practice id and config from the arguments. mExpCoreConfig is built on the first show and then
 * shared by the title bar, redo and the mark report. Redo removes the player, clears saved answers
 * and re-adds it after a delay, rebuilding the config only when a new paper was supplied.
 */
package com.nd.sdp.kernel.eval.support.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.sdp.eval.exam.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.R;
import com.nd.sdp.kernel.eval.base.page.BizFragment;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticPublicVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.model.pract.CustomMarkAnswerReportVo;
import com.nd.sdp.kernel.eval.model.pract.CustomUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.CustomPractAnswerConfig;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.CustomPractAnswerDirector;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.navbar.CustomPractNavbarFragment;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.view.annotate.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomPractAnswerFragment extends BizFragment {

    public static final String TAG = CustomPractAnswerFragment.class.getSimpleName();
    @BindView("view_loading_and_tip")
    private LoadingAndTipView mViewLoadingAndTip;
    @BindData("edu.eval.kernel.USER_ID")
    private long mUserId;
    @BindData("edu.eval.kernel.PRACT_ID")
    private String mPractId;
    @BindData("edu.eval.kernel.PRACT_CFG")
    private CustomPractAnswerConfig mPractConfig;
    /**
     * Cached by getSessionId on first use and never recomputed afterwards.
     */
    private String mPractSessionId;
    /**
     * Set only when the player reports a successful load; takeMarkAnswerReportSync returns null
     * while it is null.
     */
    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;
    /**
     * Pending delayed re-add started by redoExercise; onDestroy cancels it.
     */
    private Subscription mRedoSubscription;

    /**
     * Instantiates a new custom pract answer fragment.
     *
     * @param userId             the user id
     * @param practId            the practice id
     * @param customMadePractCfg the custom practice config
     * @return the custom pract answer fragment, or null if the config is null
     */
    public static CustomPractAnswerFragment newInstance(long userId, String practId, CustomPractAnswerConfig customMadePractCfg) {
        // A null config gives null instead of a fragment, so callers must check the result.
        if (customMadePractCfg == null) {
            Log.e(TAG, "CustomPractConfig is null.");
            return null;
        }
        return ContextUtils.buildFragment(CustomPractAnswerFragment.class, (bundle) -> {
            bundle.putLong("edu.eval.kernel.USER_ID", userId);
            bundle.putString("edu.eval.kernel.PRACT_ID", practId);
            bundle.putSerializable("edu.eval.kernel.PRACT_CFG", customMadePractCfg);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edu_eval_core_fragment_container;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // Registered before the player is added, so the player's load-success and load-error
        // events reach this fragment; onDestroy unregisters it.
        EventBus.registerAnnotatedReceiver(this);
        initContainer();
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        if (mRedoSubscription != null) {
            mRedoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initContainer() {
        // Order matters here. showPlayerFragment builds mExpCoreConfig, and showNavbarFragment
        // reads it, so the title bar is skipped when the config or its paper is null.
        showPlayerFragment(false);
        showNavbarFragment();
    }

    private void showTargetFragment(Fragment fragment, @IdRes int containerId) {
        // A null fragment is ignored, so callers need no null check.
        if (fragment == null) {
            return;
        }
        ContextUtils.startFragment(getChildFragmentManager(), fragment)
                .replace(containerId)
                .commitAllowingStateLoss();
    }

    private void showNavbarFragment() {
        // Both configs are needed: paging and submit-button settings come from mExpCoreConfig, and
        // the skip flag comes from mPractConfig.
        if (mPractConfig != null && mExpCoreConfig != null) {
            CustomPractNavbarFragment fragment = CustomPractNavbarFragment.newInstance(
                    new ResponseTitleBarConfig.Builder()
                            .setPagingEnabled(mExpCoreConfig.isPagingEnable())
                            .setDismissSubmitPaperBtn(mExpCoreConfig.getFloatBtnConfig().isDismissSubmitPaper())
                            .build(), mPractConfig.isShowSkipButton());
            showTargetFragment(fragment, R.id.fl_title_bar);
        }
    }

    private void showPlayerFragment(boolean isRedo) {
        // The loading view goes up first and stays until the player posts load success. A missing
        // paper replaces it with the failure view instead.
        setLoadingIndicator(true);

        if (mPractConfig != null) {
            EvalPaperStaticPublicVo practPaper = mPractConfig.getPractPaper();
            if (practPaper == null) {
                showErrorIndicator(new Throwable("CustomPractPaper is null"));
                return;
            }
            // On redo the existing config is reused with its settings and session id, and only its
            // answer list was cleared. A practice id of p1 gives p1@custom-pract as both session
            // id and mark id. When the config names no director class, CustomPractAnswerDirector
            // is used.
            if (!isRedo) {
                mExpCoreConfig = new ExpCoreConfig.Builder()
                        .setProblemType(3)//3为练习
                        .setUserId(mUserId)
                        .setIsUsingCore(true)
                        .setIsPractExam(true)
                        .setIsCustomPract(true)
                        .setIsShowNextBtn(false)
                        .setCollectQuestion(false)
                        .setDismissAnswerCard(true)
                        .setOpenAnswerDispatcher(false)
                        .setSessionId(getSessionId())
                        .setUserPaperMarkId(getSessionId())
                        .setPaper(getV3Paper(practPaper.getPaper()))
                        .setPaperQuestionList(getV3QuestList(practPaper.getQuestions()))
                        .setQuestionAnswerList(getV3UserAnswerList(mPractConfig.getPractQuestionAnswer()))
                        .setBusinessTag(mPractConfig.getBusinessTag())
                        .setIsMarkCando(mPractConfig.isMarkCando())
                        .setIsShowNextBtn(mPractConfig.isShowNextBtn())
                        .setPagingEnable(mPractConfig.isDisableAutoFlipPage())
                        .setShowSubQuestion(mPractConfig.isShowSubQuestion())
                        .setResultMode(1)
                        .setSubmitConfig(new SubmitConfig(1, new MarkStrategy(1, 1)))
                        .setDramaDirectorClass(
                                mPractConfig.getCustomAnswerDirectorClass() != null ? mPractConfig.getCustomAnswerDirectorClass() : CustomPractAnswerDirector.class
                        )
                        .build();
            }
            // A new player fragment is created on every call, including redo, from the current
            // mExpCoreConfig.
            PaperPlayerFragment playerFragment = PaperPlayerFragment.newInstance(mExpCoreConfig);
            showTargetFragment(playerFragment, R.id.fl_paper_player);
        }
    }

    private void removePlayerFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            Fragment playerFragment = fragmentManager.findFragmentById(R.id.fl_paper_player);
            // isInstance is false for null, so an empty container is left alone.
            if (PaperPlayerFragment.class.isInstance(playerFragment)) {
                ContextUtils.abortFragment(fragmentManager, playerFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Sets loading indicator.
     *
     * @param active the active
     */
    public void setLoadingIndicator(boolean active) {
        // When the bound view is absent, the call does nothing.
        if (mViewLoadingAndTip == null) {
            return;
        }
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    /**
     * Show error indicator.
     *
     * @param throwable the throwable
     */
    public void showErrorIndicator(Throwable throwable) {
        // The retry action calls showPlayerFragment(false), which rebuilds the config from
        // mPractConfig.
        mViewLoadingAndTip.showFail(throwable, () -> showPlayerFragment(false));
    }

    /**
     * On paper player back pressed.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onPaperPlayerBackPressed() {
        // Turns the player's back press into the practice-level back event, posted on the
        // com.nd.android.commons bus, which is also the bus the navbar's skip event uses.
        com.nd.android.commons.bus.EventBus.postEvent("edu.eval.kernel.ON_PRACT_BACK");
    }

    /**
     * On paper player load error.
     *
     * @param errorEntry the error entry
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        // A null entry hands a null throwable to the failure view.
        Throwable throwable = errorEntry != null ? errorEntry.getThrowable() : null;
        showErrorIndicator(throwable);
    }

    /**
     * On paper player load success.
     *
     * @param startAnswerInfo the start answer info
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        setLoadingIndicator(false);
        // Captures the player's problem context from the cache; this is what enables
        // takeMarkAnswerReportSync.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // Asks the title bar to show itself and passes the start info along.
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
    }

    /**
     * Redo exercise paper.
     */
    public void redoExercise() {
        // Does nothing until the config has been built, for example when the practice paper was
        // missing.
        if (mExpCoreConfig != null) {
            setLoadingIndicator(true);
            removePlayerFragment();
            // Clearing the saved answers makes the re-added player start with none.
            mExpCoreConfig.setQuestionAnswerList(null);
            // Re-adds the player 300 ms after removing it, and observeOn delivers the call on the
            // main thread, where fragment transactions run. A null paper, set by the two-argument
            // overload, forces a rebuild from mPractConfig. onDestroy cancels a re-add that is
            // still pending.
            mRedoSubscription = Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong ->
                            showPlayerFragment(mExpCoreConfig.getPaper() != null)
                    );
        }
    }

    /**
     * 重做
     * @param practId 新的practice id
     * @param practPaper 新的practice Paper
     */
    public void redoExercise(String practId, EvalPaperStaticPublicVo practPaper) {
        // If any argument is missing or empty, this falls through to a plain redo of the current
        // paper.
        if (!TextUtils.isEmpty(practId) && mPractConfig != null && practPaper != null) {
            this.mPractId = practId;
            if (mExpCoreConfig != null) {
                // A null paper makes redoExercise call showPlayerFragment(false), so the config is
                // rebuilt from the new paper with no saved answers. The session id stays the one
                // cached from the first practice id.
                mExpCoreConfig.setPaper(null);
            }
            mPractConfig.setPractPaper(practPaper);
            mPractConfig.setPractQuestionAnswer(null);
        }
        redoExercise();
    }

    /**
     * 获取自定制练习批改报告
     *
     * @return the mark answer report
     */
    public CustomMarkAnswerReportVo takeMarkAnswerReportSync() {
        // Returns null before the player has loaded, and also when building the report throws,
        // after the error is logged.
        if (mProblemContext != null) {
            try {
                return CustomMarkAnswerReportVo.importV3Object(mPractId, mPractConfig.getBusinessId(),
                        mExpCoreConfig.getPaper().getQuestionCount(),
                        ExpAnswerSubmitManager.getAllUserAnswerInfoList(mProblemContext),
                        ExpMarkManager.getLocalUserQuestionMarks(mExpCoreConfig.getUserPaperMarkId()));
            } catch (Throwable throwable) {
                Log.e(TAG, null, throwable);
            }
        }
        return null;
    }

    private String getSessionId() {
        // Computed once. A later mPractId change, for example from redo with a new id, does not
        // alter it.
        if (TextUtils.isEmpty(mPractSessionId)) {
            mPractSessionId = mPractId + "@custom-pract";
        }
        return mPractSessionId;
    }

    private Paper getV3Paper(EvalPaperVo paperVo) {
        // A null paper value object yields a null paper.
        return paperVo != null ? paperVo.exportV3Object() : null;
    }

    private List<Question> getV3QuestList(List<EvalQuestionVo> questionVoList) {
        // Always returns a new list, empty for null or empty input, in the input order.
        List<Question> v3QuestionList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(questionVoList)) {
            for (EvalQuestionVo questionVo : questionVoList) {
                v3QuestionList.add(questionVo.exportV3Object());
            }
        }
        return v3QuestionList;
    }

    private List<UserAnswerInfo> getV3UserAnswerList(List<CustomUserQuestionAnswerVo> questionAnswerVoList) {
        // Always returns a new list, empty for null or empty input, in the input order.
        List<UserAnswerInfo> v3UserAnswerList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(questionAnswerVoList)) {
            for (CustomUserQuestionAnswerVo mMarkQuestionAnswerVo : questionAnswerVoList) {
                v3UserAnswerList.add(mMarkQuestionAnswerVo.exportV3Object());
            }
        }
        return v3UserAnswerList;
    }
}
