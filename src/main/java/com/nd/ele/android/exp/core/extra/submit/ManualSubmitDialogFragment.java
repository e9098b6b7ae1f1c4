/*
 * Shows a confirmation dialog before a paper is submitted by hand, and picks its message and the
 * confirm button's action from the paper's state. showDialog stores the config in ExpConfigManager
 * and builds the fragment with the session id and director as arguments. initView then sorts the
 * state into a ManualSubmitPaperType, shows the matching text and wires up the buttons. Confirming
 * in the default state asks the presenter for a manual submission, and the result comes back
 * through onSubmitSuccess or onSubmitError or through the bus events at the end. The type field is
 * shared by the text and the confirm action, so it must be set before the content is built.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.extra.helper.UserAnswerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * @description 手动提交对话框
 */
public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "ManualSubmitDialogFragment";

    /**
     * Current dialog state, one of the ManualSubmitPaperType values; initView sets it and
     * clickConfirmSureBtn may move it back to DEFAULT.
     */
    private int mManualSubmitPaperType = ManualSubmitPaperType.DEFAULT;

    public static void showDialog(FragmentManager fragmentManager, final ExpCoreConfig expCoreConfig, final BaseDramaDirector baseDramaDirector) {
        // The fragment is built through a builder callback and registered under TAG.
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return newInstance(expCoreConfig, baseDramaDirector);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(ExpCoreConfig expCoreConfig, BaseDramaDirector baseDramaDirector) {
        //放一份在ExpConfigManager中
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        // A null config still yields a fragment with an empty session id argument, and the null is
        // also stored in ExpConfigManager; the director travels as a Serializable argument.
        return (DialogFragment) FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putSerializable("drama_director", baseDramaDirector)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before getContent below, because both the content text and the confirm action
        // depend on the type it sets.
        initManualSubmitPaperType();

        mTvConfirmTitle.setText(R.string.ele_exp_core_submit);
        mTvConfirmContent.setText(getContent());

        //取消
        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确认
        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickConfirmSureBtn();
            }
        });
    }

    /**
     * The attachment check comes first, so it wins over unanswered required questions; in the
     * MUST_ANSWER_UNDO case the cancel button is hidden, which leaves confirm (which only
     * dismisses) as the single button.
     */
    private void initManualSubmitPaperType() {
        //附件是否上传完毕
        if (isAttachmentUploading()) {
            mManualSubmitPaperType = ManualSubmitPaperType.ATTACHMENT_UPLOADING;
            //必答题未全部作答
        } else if (UserAnswerHelper.isMustAnswerUndo(mProblemContext)) {
            //隐藏对话框取消按钮
            mBtnConfirmCancel.setVisibility(View.GONE);
            mManualSubmitPaperType = ManualSubmitPaperType.MUST_ANSWER_UNDO;
        } else {
            mManualSubmitPaperType = ManualSubmitPaperType.DEFAULT;
        }
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }

    @Override
    public void onSubmitError(String message) {
        showMessage(message);
        dismiss();
    }

    /**
     * 点击确认提交按钮
     */
    private void clickConfirmSureBtn() {
        // ATTACHMENT_UPLOADING is a one-time warning: the first press switches to DEFAULT and
        // redraws the text, so a second press submits. MUST_ANSWER_UNDO never submits; it only
        // closes the dialog so the user can keep answering.
        switch (mManualSubmitPaperType) {
            case ManualSubmitPaperType.ATTACHMENT_UPLOADING:
                mManualSubmitPaperType = ManualSubmitPaperType.DEFAULT;
                mTvConfirmContent.setText(getContent());
                break;
            case ManualSubmitPaperType.MUST_ANSWER_UNDO:
                //继续答题
                dismiss();
                break;
            default:

                ExpLog.iLocal(TAG, "action=manualSubmitPaper");
                //手动提交答案及试卷
                mPresenter.submitAnswerAndPaper(false);
                break;
        }
    }

    /**
     * 获取提交框内容
     */
    private SpannableString getContent() {
        // Side effect: if unanswered questions remain and a submit event name is set, that event
        // is fired through AppFactory every time the text is built, both in initView and again
        // after an attachment warning is cleared.
        if (UserAnswerHelper.getPaperUndoCount(mProblemContext) > 0
                && !TextUtils.isEmpty(mExpCoreConfig.getSubmitEvent())) {
            AppFactory.instance().getIApfEvent().triggerEvent(getContext(), mExpCoreConfig.getSubmitEvent(), null);
        }
        switch (mManualSubmitPaperType) {
            case ManualSubmitPaperType.ATTACHMENT_UPLOADING:
                //附件上传提示
                return new SpannableString(getString(R.string.ele_exp_core_submit_confirm));
            case ManualSubmitPaperType.MUST_ANSWER_UNDO:
                //必答题必须全部回答
                return new SpannableString(getString(R.string.ele_exp_core_must_answer_undo));
            default:
                return getDefaultContent();
        }
    }

    private SpannableString getDefaultContent() {
        int paperUndoCount = UserAnswerHelper.getPaperUndoCount(mProblemContext);
        SpannableString spannable;
        if (paperUndoCount > 0) {
            // The undo count is formatted into the template and only its digits are coloured. The
            // span starts where %1$d sits in the raw template, which is also where the number
            // lands in the formatted text, so the template must contain that placeholder. Example:
            // with 12 undone questions the span is two characters long, from start to start + 2.
            String text = AppContextUtil.getString(R.string.ele_exp_core_submit_undo, paperUndoCount);
            spannable = new SpannableString(text);
            int start = AppContextUtil.getString(R.string.ele_exp_core_submit_undo).indexOf("%1$d");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_core_undo_count));
            spannable.setSpan(colorSpan, start, start + String.valueOf(paperUndoCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String text = AppContextUtil.getString(R.string.ele_exp_core_submit_done);
            spannable = new SpannableString(text);
        }
        return spannable;
    }


    //提交开始
    @ReceiveEvents(name = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_START")
    private void onEventSubmitStart() {
        // Switches to the loading text and blocks Back so the dialog cannot be closed while the
        // submission runs.
        setLoadingContent(R.string.ele_exp_core_loading_submit);
        //提交时禁止返回事件
        disableBack(true);
    }

    //不继续提交
    @ReceiveEvents(name = "ele.exp.core.EVENT_SUBMIT_EXIT_BY_STATE_ERROR")
    private void onEventExitByStateError(final String code, final String message) {
        // The presenter has stopped the submission because of a state error; the base class
        // handles leaving with the given message.
        exitByStateError(message);
    }

    //提交失败
    @ReceiveEvents(name = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_ERROR")
    private void onEventSubmitError(String code, String message) {
        // Error events that arrive when the dialog is no longer showing are ignored, so no message
        // is shown and no dismiss is attempted.
        if (!isDialogFragmentShowing()) {
            return;
        }
        onSubmitError(message);
    }

    private boolean isAttachmentUploading() {
        return false;
    }


    /**
     * These are compile-time int constants, which lets the switches above use them as case labels.
     */
    public static class ManualSubmitPaperType {
        public static final int DEFAULT = 0;
        //必答题
        public static final int MUST_ANSWER_UNDO = 1;
        //正在上传附件
        public static final int ATTACHMENT_UPLOADING = 2;
    }


}
