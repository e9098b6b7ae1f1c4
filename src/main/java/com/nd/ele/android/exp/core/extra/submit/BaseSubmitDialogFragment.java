/*
 * Shared base for submit dialogs, holding one layout with a loading panel and a confirm panel.
 * afterCreate reads the problem context from the cache and the config by session id, then builds a
 * SubmitPresenter that reports back through the SubmitContract.View methods. The presenter is
 * started on each ready-resume and unsubscribed on detach. After a successful submit,
 * postSubmitSuccessEvent sends the success notifications and closes the dialog. Subclasses
 * override initView and the result callbacks to choose which panel shows.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 提交使用的弹框
 * <p>
 * 通用功能类，概括提交过程中页面功能；
 */

public abstract class BaseSubmitDialogFragment extends BaseCoreDialogFragment implements SubmitContract.View {
    protected ExpCoreConfig mExpCoreConfig;
    protected SubmitContract.Presenter mPresenter;
    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected Button mBtnConfirmCancel;
    protected Button mBtnConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;
    /**
     * The key listener reads this flag when a key is pressed, so a later disableBack call changes
     * behaviour without a new listener.
     */
    protected boolean mDisableBack;
    protected BaseDramaDirector baseDramaDirector;
    protected ProblemContext mProblemContext;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 工具类获取必要运行时数据
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // This stays null when no arguments were given, and the config is then looked up with a
        // null id.
        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString("SESSION_ID");
            if (getArguments().getSerializable("drama_director") != null) {
                // The director stays null when absent and is passed to the presenter as it is.
                baseDramaDirector = (BaseDramaDirector) getArguments().getSerializable("drama_director");
            }
        }
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);

        // 校验
        if (mProblemContext == null || mExpCoreConfig == null) {
            // Dismisses before the presenter and views exist, so later steps null-check
            // mPresenter.
            dismiss();
            return;
        }

        initPresenter();
        initView();
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            // Unsubscribes before detaching so presenter work stops reporting to this view.
            mPresenter.unSubscribe();
        }
        super.onDetach();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (mPresenter != null) {
            // Runs on every ready-resume, not just the first.
            mPresenter.start();
        }
    }


    /**
     * view是否被add
     */
    @Override
    public boolean isViewAdd() {
        return isAdded();
    }

    /**
     * 设置loading状态及对应界面变化
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            // Hiding loading does not show the confirm panel; the caller must show the next state.
            mRlLoading.setVisibility(View.GONE);
        }

    }

    /**
     * 设置loading界面的提示信息
     */
    @Override
    public void setLoadingContent(int res) {
        mTvLoadingContent.setText(res);
    }

    /**
     * 设置是否禁用返回键
     */
    @Override
    public void disableBack(boolean enable) {
        mDisableBack = enable;
        // The listener is replaced on each call and consumes every back event, press and release
        // alike, while the flag is true.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    return mDisableBack;
                }
                return false;
            }
        });
        // Outside-touch cancel is always the opposite of the back lock.
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
    }

    /**
     * 显示 toast
     */
    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    /** 状态错误，提示后退出页面 */
    @Override
    public void exitByStateError(String message) {
        // A null or empty message falls back to the default restart text; the activity is finished
        // either way.
        showMessage(TextUtils.isEmpty(message) ? getString(R.string.ele_exp_core_submit_error_and_restart) : message);
        getActivity().finish();
    }

    /** 判断Dialog 实体是否显示*/
    @Override
    public boolean isDialogFragmentShowing() {
        // All four must hold: the fragment is added and resumed, and its dialog exists and is
        // showing.
        return isAdded() &&
                getDialog() != null &&
                getDialog().isShowing() &&
                isResumed();
    }

    /**
     * 初始化 presenter
     */
    private void initPresenter() {
        // The presenter gets the cached problem context and config checked in afterCreate, so it
        // is only built once both are non-null.
        mPresenter = new SubmitPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                SchedulerProvider.getInstance(), mProblemContext, mExpCoreConfig, baseDramaDirector);
    }


    /**
     * 初始化view
     */
    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mBtnConfirmCancel = findView(R.id.btn_confirm_cancel);
        mBtnConfirmSure = findView(R.id.btn_confirm_sure);
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);
    }

    protected void postSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        // Closes the consume measurement, sends the success notifications in this order, and
        // dismisses the dialog last.
        ConsumeUtils.iEnd("core_submit_paper");
        sendSdpSubmitSuccessEvent(userPaperAnswer);
        sendSubmitSuccessSdpEventToOralTraining(getContext());
        ExpExtraEventProvider.postSubmitSuccess(userPaperAnswer);
        // Posts event 13 to AIManager.
        AIManager.getInstance().postEvent(13);
        dismiss();
    }

    public static void sendSubmitSuccessSdpEventToOralTraining(Context context) {
        // 提交成功事件(给口语练习用)
        final MapScriptable parameter = new MapScriptable();
        // The payload sent on this event is the type 2.
        parameter.put("type", 2);
        AppFactory.instance().triggerEvent(context, "ele.measure.ON_MEASURE_FINISH", parameter);
    }

    private void sendSdpSubmitSuccessEvent(UserPaperAnswer userPaperAnswer) {
        // Passes the answer to the static helper to get the latest answer time string.
        String finialLatestAnswerTimeStr = UserPaperAnswer.getFinialLatestAnswerTimeStr(userPaperAnswer);
        final MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("latest_answer_time", finialLatestAnswerTimeStr);
        AppFactory.instance().triggerEvent(getContext(), "ele_exp_core_submit_success", mapScriptable);
    }


    /** 提交成功 */
    @ReceiveEvents(name = {"ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_SUCCESS"})
    private void onEventSubmitSuccess(String eventName, UserPaperAnswer userPaperAnswer) {
        // Events that arrive after the fragment is detached are ignored.
        if (!isViewAdd()) {
            return;
        }

        onSubmitSuccess(userPaperAnswer);
    }


    /** 重批改完成，若不在提交中则继续提交 */
    @ReceiveEvents(name = {"ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_RE_CORRECT_COMPLETE"})
    private void onEventReCorrectComplete() {
        if (!isViewAdd()) {
            return;
        }
        ExpLog.d("BaseSubmitDialogFragment", "reCorrect_Complete");
        // Skips the resubmit while a submit is already running, which prevents a second request.
        if (ExpStateController.getInstance().getAnswerController().isSubmitting()) {
            return;
        }
        // mPresenter is non-null here because isViewAdd passed and afterCreate built it.
        mPresenter.continueSubmit();
    }
}
