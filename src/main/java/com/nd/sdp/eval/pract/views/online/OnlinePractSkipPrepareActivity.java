/*
 * Reads the exam id and pass parameters from the intent, shows a loading dialog, and has its
 * presenter load the exam detail and then the user data. Once both arrive and the detail contains
 * an online exam, it finishes itself without animation and launches the practice prepare screen
 * with that data. Errors about the next session's start time trigger a reload, not a close. Any
 * other error shows a toast, unless it is an EeoBizException with an empty message, and then
 * closes the screen.
 */
package com.nd.sdp.eval.pract.views.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.eval.exam.utils.CommonErrorUtil;
import com.nd.ele.android.exp.core.utils.ExamContextIdUtil;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.eval.exam.exception.EeoBizException;
import com.nd.sdp.eval.exam.exception.NextSessionStartTimeException;
import com.nd.sdp.eval.exam.exception.NextSessionStartTimeFlushException;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.views.online.prepare.OnlinePrepareConfig;
import com.nd.sdp.eval.pract.base.page.BizMvpActivity;

/**
 * 在线考试跳转学习
 *
 */
public class OnlinePractSkipPrepareActivity extends BizMvpActivity<OnlinePractSkipPrepareContract.View, OnlinePractSkipPreparePresenter>
        implements OnlinePractSkipPrepareContract.View {
    private static final String TAG = OnlinePractSkipPrepareActivity.class.getSimpleName();

    private String mOnlineExamId;
    private LoadingDialog mLoadingDialog;

    public static void launch(Context context, String examId, int passModel, int passValue, String pointParam) {

        Intent intent = new Intent(context, OnlinePractSkipPrepareActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ONLINE_EXAM_ID", examId);
        intent.putExtra("pass_model", passModel);
        intent.putExtra("pass_value", passValue);
        intent.putExtra("point_param", pointParam);
        context.startActivity(intent);
    }

    private OnlineExamDetailV5 mOnlineExamDetail;
    private EvalUserDataSimpleVo mOnlineExamUserData;
    private int mPassModel;
    private int mPassValue;

    private String mPointParam;
    private OnlinePractSkipPrepareContract.Presenter mPresenter;

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        mOnlineExamId = getIntent().getStringExtra("ONLINE_EXAM_ID");
        // Both pass values default to 0 when the extra is missing.
        mPassModel =  getIntent().getIntExtra("pass_model", 0);
        mPassValue =  getIntent().getIntExtra("pass_value", 0);
        mPointParam =  getIntent().getStringExtra("point_param");

        showLoading();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = awakePresenter();
        mPresenter.init(mOnlineExamId);
        // true is passed on the first load; onTrouble reloads with false after a
        // NextSessionStartTimeException.
        mPresenter.loadExamDetail(true);
    }

    @Override
    public void loadExamDetailSuccess(OnlineExamDetailV5 onlineExamDetail) {
        // The context id is set globally as soon as the detail arrives, before the user data is
        // requested.
        ExamContextIdUtil.getInstance().set(onlineExamDetail.getContextId());
        mOnlineExamDetail = onlineExamDetail;
        // User data is requested only after the detail has been stored, so checkExam can rely on
        // mOnlineExamDetail.
        mPresenter.loadUserData();
    }

    @Override
    public void loadUserDataSuccess(EvalUserDataSimpleVo userData) {
        mOnlineExamUserData = userData;
        checkExam();
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Dropping the reference makes the next showLoading create a new dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 检验是否能够考试
     */
    private void checkExam() {
        // A detail without an online exam cannot be prepared; an error toast is shown and the
        // screen closes.
        if (mOnlineExamDetail.getOnlineExam() == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
            return;
        }
        normalCheckExam();
    }

    /**
     * 检验考试
     */
    private void normalCheckExam() {
        if (mOnlineExamDetail.getOnlineExam() == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
            return;
        }
        goToOnlinePrepareActivity();
    }

    private void goToOnlinePrepareActivity() {

        // Dismisses the dialog and finishes this activity first, so it is not left on the back
        // stack behind the prepare screen.
        hideAndFinish();

        OnlinePractPrepareActivity.launch(this,
                new OnlinePrepareConfig.Builder()
                        .setType(OnlinePrepareConfig.Type.ONLINE)
                        .setOnlineExamId(mOnlineExamId)
                        .setOnlineExamDetail(mOnlineExamDetail)
                        .setEvalUserDataSimpleVo(mOnlineExamUserData)
                        .build(), mPassModel, mPassValue, mPointParam);
    }

    @Override
    public void hideAndFinish() {
        hideLoading();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the hand-off close without a visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onTrouble(Throwable cause) {
        if (cause instanceof NextSessionStartTimeException) {
            String info = cause.getMessage();
            // The exception message is saved through the presenter and the detail is reloaded; the
            // dialog stays up and the activity stays open.
            mPresenter.saveOnlineExamInfo(info);
            mPresenter.loadExamDetail(false);
            return;
        }else if (cause instanceof NextSessionStartTimeFlushException) {
            mPresenter.loadExamDetailByFlush();
            return;
        }

        // A toast appears for every cause except an EeoBizException whose message is null or
        // empty; the screen closes in both cases.
        if (!(cause instanceof EeoBizException)
                || (cause instanceof EeoBizException && !TextUtils.isEmpty(cause.getMessage()))) {
            ErrorHandlerUtil.showErrorToast(cause);
        }

        hideAndFinish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
