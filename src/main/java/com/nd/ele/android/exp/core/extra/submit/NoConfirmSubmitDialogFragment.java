/*
 * Submits the paper by hand with no confirmation step: the dialog opens already in its loading
 * state and starts the submission as soon as it is created. showDialog stores the config in
 * ExpConfigManager inside the builder callback and passes the session id and director as
 * arguments. afterCreate calls the presenter, initView swaps the confirm panel for the loading
 * panel, and the result arrives through onSubmitSuccess or onSubmitError or through the bus events
 * below.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 手动提交无对话框提交
 */
public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "NoConfirmSubmitDialogFragment";

    public static void showDialog(FragmentManager fragmentManager, final ExpCoreConfig expCoreConfig, final BaseDramaDirector baseDramaDirector) {

        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {

                //放一份在ExpConfigManager中
                ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);

                return (DialogFragment) FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
                        .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                        .putSerializable("drama_director", baseDramaDirector)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The submission starts here in afterCreate, with no user input; false marks it as not
        // automatic.
        ExpLog.iLocal(TAG, "action=noConfirmSubmitPaper");
        //手动提交答案及试卷
        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected void initView() {
        super.initView();
        //隐藏确认提示
        mRlLoading.setVisibility(View.VISIBLE);
        mLlConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }

    @Override
    public void onSubmitError(String message) {
        // On failure the message is shown and the dialog closes; this class offers no retry.
        showMessage(message);
        dismiss();
    }


    //提交开始
    @ReceiveEvents(name = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_START")
    private void onEventSubmitStart() {
        // Same start handling as the manual dialog: loading text, and Back is blocked during the
        // submission.
        setLoadingContent(R.string.ele_exp_core_loading_submit);
        //提交时禁止返回事件
        disableBack(true);
    }

    //不继续提交
    @ReceiveEvents(name = "ele.exp.core.EVENT_SUBMIT_EXIT_BY_STATE_ERROR")
    private void onEventExitByStateError(final String code, final String message) {
        exitByStateError(message);
    }

    //提交失败
    @ReceiveEvents(name = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_ERROR")
    private void onEventSubmitError(String code, String message) {
        // Error events are ignored once the dialog is no longer showing.
        if (!isDialogFragmentShowing()) {
            return;
        }
        onSubmitError(message);
    }

}
