package com.nd.ele.android.exp.core.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.commons.bus.EventBus;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.event.ExpHermesEvents;
import com.nd.ele.android.exp.core.common.key.ExpBundleKeys;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

/**
 * The response container:
 * the page where a paper is answered. Its configuration is kept by session; the page turns it into the
 * paper player's configuration and shows the title bar and the paper player, whose director (the configuration's)
 * runs the business's flow. A paper handed in (ele.exp.core.ON_SUBMIT_SUCCESS) closes the page, and closing it tells
 * the pages that opened it (ele.exp.core.EXAM_PLAYER_PAGE_FINISH).
 */
public final class StandardResponseContainerActivity extends BaseCoreCompatActivity {

    private static final String TAG = "StandardResponseContainerActivity";

    public static void launch(Context context, StandardResponseContainerConfig config) {
        if (config == null) {
            ExpLog.e(TAG, "responseContainerConfig is null.");
            return;
        }
        ExpConfigManager.getInstance().setResponseConfig(config);
        Intent intent = new Intent(context, StandardResponseContainerActivity.class);
        intent.putExtra(ExpBundleKeys.SESSION_ID, config.getSessionId());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        StandardResponseContainerConfig config = ExpConfigManager.getInstance()
                .getResponseConfig(getIntent().getStringExtra(ExpBundleKeys.SESSION_ID));
        if (config == null) {
            showMessage(R.string.ele_exp_core_load_quiz_fail);
            finish();
            return;
        }
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setUserId(config.getUserId())
                .setExamId(config.getExamId())
                .setExamName(config.getExamName())
                .setSessionId(config.getSessionId())
                .setBusinessTag(config.getBusinessTag())
                .setProblemType(config.getProblemType())
                .setPaper(config.getPrepare() == null ? null : config.getPrepare().getPaper())
                .setDramaDirectorClass(config.getDramaDirectorClass())
                .setOpenAnswerDispatcher(config.isOpenAnswerDispatcher())
                .setResponseDescribe(config.getResponseDescribe())
                .setShowFloatingBtn(config.isShowFloatingBtn())
                .setFloatBtnConfig(config.getFloatBtnConfig())
                .setCanAutoChangePage(config.getIsCanAutoChangePage())
                .setIsShowNextBtn(config.isShowNextBtn())
                .setPagingEnable(config.getPagingEnable())
                .setAllDoneSubmitNoConfirm(config.isAllDoneSubmitNoConfirm())
                .setIsMarkCando(config.isMarkCando())
                .setDismissAnswerCard(config.isDismissAnswerCard())
                .setResultMode(config.getResultShowMode())
                .setSubmitConfig(config.getSubmitConfig())
                .setSubmitEvent(config.getSubmitEvent())
                .setEndTimeWarnEvent(config.getEndTimeWarnEvent())
                .setExerciseTime(config.getExerciseTime())
                .setSaveAnswerIntervalTime(config.getSaveAnswerIntervalTime())
                .setSaveAnswerIntervalSize(config.getSaveAnswerIntervalSize())
                .setUserPaperAnswerId(config.getUserPaperAnswerId())
                .setUserPaperMarkId(config.getUserPaperMarkId())
                .setPeriodicExamId(config.getPeriodicExamId())
                .setIsDelayUpload(config.isDelayUpload())
                .setShowSubQuestion(config.isShowSubQuestion())
                .setCollectQuestion(config.isCollectQuestion())
                .setIsLocalMark(config.isLocalMark())
                .setIsUsingCore(config.isUsingCore())
                .setIsPractExam(config.isPractExam())
                .setIsLocalExam(config.isLocalExam())
                .setIsFaultExam(config.isFaultExam())
                .setOnlineExamId(config.getOnlineExamId())
                .build();
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        addFragment(ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setTitle(config.getExamName())
                .setPagingEnabled(config.getPagingEnable())
                .setDismissSubmitPaperBtn(config.getFloatBtnConfig() != null && config.getFloatBtnConfig().isDismissSubmitPaper())
                .build()), R.id.fl_title_bar);
        addFragment(PaperPlayerFragment.newInstance(expCoreConfig), R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @ReceiveEvents(name = ExpHermesEvents.ON_SUBMIT_SUCCESS)
    private void onSubmitSuccess() {
        finish();
    }

    @Override
    protected boolean isNeedOrientation() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.postEvent("ele.exp.core.EXAM_PLAYER_PAGE_FINISH");
    }
}
