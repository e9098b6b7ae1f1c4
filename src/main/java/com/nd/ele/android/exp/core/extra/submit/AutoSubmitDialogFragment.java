/*
 * Submit dialog shown when the total answer time runs out. It starts submitting as soon as it is
 * created, with no confirmation step, and shows a loading panel. On success it offers only a
 * confirm button, which posts the success events and dismisses the dialog. On failure it offers
 * retry or exit, with back disabled. Bus events for submit start, submit error and state error
 * drive the same views.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 用于总时间到时间显示提交弹框
 */

public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {
    public static final String TAG = "AutoSubmitDialogFragment";

    /**
     * The config is saved in ExpConfigManager before the fragment exists, so the base class can
     * find it by SESSION_ID in afterCreate. A null config saves null and passes an empty session
     * id.
     */
    public static DialogFragment newInstance(ExpCoreConfig expCoreConfig, BaseDramaDirector baseDramaDirector) {
        // 确保后续过程中该参数可用
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        AutoSubmitDialogFragment autoSubmitDialogFragment = new AutoSubmitDialogFragment();
        // "SESSION_ID" and "drama_director" must match the keys the base afterCreate reads.
        return (DialogFragment) FragmentBuilder.create(autoSubmitDialogFragment)
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putSerializable("drama_director", baseDramaDirector)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base call must run first: it creates mPresenter and binds the views used below.
        super.afterCreate(savedInstanceState);
        ExpLog.iLocal(TAG, "action=autoSubmitPaper");
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts in the loading state, so the confirm panel stays hidden until a result arrives.
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSubmitSuccess(final UserPaperAnswer userPaperAnswer) {
        // Switches from loading to the confirm panel.
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_core_auto_submit);
        mTvConfirmContent.setText(R.string.ele_exp_core_auto_submit_success);
        mBtnConfirmSure.setText(R.string.ele_exp_core_confirm);
        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postSubmitSuccessEvent also dismisses the dialog, so this button ends the
                // dialog.
                postSubmitSuccessEvent(userPaperAnswer);
            }
        });
        // With cancel hidden, confirm is the only way out after a success.
        mBtnConfirmCancel.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitError(String msg) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_core_auto_submit);
        mTvConfirmContent.setText(msg);
        mBtnConfirmSure.setText(R.string.ele_exp_core_retry);
        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpLog.iLocal(TAG, "action=autoSubmitPaperError, retry it");
                // Resubmits with the same flag as the first attempt; the dialog stays open so the
                // result can update it again.
                mPresenter.submitAnswerAndPaper(true);
            }
        });
        mBtnConfirmCancel.setText(R.string.ele_exp_core_exit);
        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the hosting activity, not just the dialog.
                getActivity().finish();
            }
        });
        // Blocks back and outside taps, so the user must choose retry or exit.
        disableBack(true);
    }

    /** 提交开始事件，出loading，并禁止返回 */
    @ReceiveEvents(name = {"ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_START"})
    private void onEventSubmitStart() {
        // Shows the submitting text and locks back for as long as the request runs.
        setLoadingContent(R.string.ele_exp_core_loading_submit);
        disableBack(true);
    }

    /** 提交状态错误，退出 */
    @ReceiveEvents(name = {"ele.exp.core.EVENT_SUBMIT_EXIT_BY_STATE_ERROR"})
    private void onEventExitByStateError(String eventName, String message) {
        // Shows the message, or a default one, and finishes the activity.
        exitByStateError(message);
    }

    /** 提交失败  **/
    @ReceiveEvents(name = {"ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_ERROR"})
    private void onEventSubmitError(String eventName, String message) {
        // Error events that arrive while the dialog is hidden or not resumed are dropped, so these
        // views are only changed while they are on screen.
        if (!isDialogFragmentShowing()) {
            return;
        }

        onSubmitError(message);
    }
}
