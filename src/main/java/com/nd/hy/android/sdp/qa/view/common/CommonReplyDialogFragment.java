/*
 * Abstract full-screen reply editor; subclasses supply the title, the hint and the actual
 * submission. afterCreate sizes the window, binds the views, fixes the length limit, attaches the
 * send, cancel and text-change listeners, then sets up text, focus and censor settings. While the
 * user types, the counter shows the characters left and send is enabled only for non-empty text.
 * Pressing send checks for blank and too-long text, optionally runs an asynchronous censor check,
 * and passes the text to doSubmit. onDismiss hides the keyboard and closes the dialog after a
 * delay.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;

/**
 * 回复弹框(带图片)
 */
public abstract class CommonReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    protected TextView mTvSend;
    protected ImageView mIvCancel;
    protected CensorTextEditor mEtContent;
    protected TextView mTvLengthTips;
    protected TextView tvCenter;
    protected ProgressBar mPbSending;
    protected View mViewAddPic;
    protected FullyShowGridView fsgvQuestionPics;

    /**
     * Character limit used by the counter, the input filter and the submit check. Subclasses
     * change it by overriding getMaxLength, whose value afterCreate copies here before the views
     * are set up.
     */
    protected int maxLength = 15000  ;

    /**
     * Whether reaching the limit shows a toast. updateLengthTips sets it back to true after every
     * change, so setting it to false suppresses the toast for the next text change only.
     */
    protected boolean isShowLimitToast = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_FRAME, R.style.Ele_qa_white_full_screen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_common_reply;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        findViews();
        // Must run before initView, which writes maxLength into the counter and builds the length
        // filter from getMaxLength.
        setMaxLength(getMaxLength());
        bindListener();
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the display width, so the window is resized to the new full width.
        initDialog();
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        DisplayMetrics dm2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
        WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes();
        params2.width = dm2.widthPixels;
        params2.gravity = Gravity.FILL_HORIZONTAL;
        dialog.getWindow().setAttributes(params2);
    }

    protected void findViews() {
        mEtContent = getViewWithoutButterKnife(R.id.et_content);
        mTvLengthTips = getViewWithoutButterKnife(R.id.tv_reply_count);
        tvCenter = getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        mIvCancel = getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        mTvSend = getViewWithoutButterKnife(R.id.ele_qa_tv_send);
        mPbSending = getViewWithoutButterKnife(R.id.ele_qa_pb_sending);
        mViewAddPic = getViewWithoutButterKnife(R.id.layout_pic_add);
        fsgvQuestionPics = getViewWithoutButterKnife(R.id.fsgv_question_pics);
    }

    private void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    protected int getMaxLength() {
        return maxLength;
    }

    protected void initView() {
        AccessibilityUtils.changeAccessibilityType(mTvSend, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(getViewWithoutButterKnife(R.id.tv_add_pic), Button.class.getName());
        tvCenter.setText(getString(getStringResourceId()));
        mEtContent.setHint(getString(getHintResourceId()));
        mTvLengthTips.setText(String.valueOf(maxLength));

        // Focus, the length filter and the keyboard are applied 300 ms later. The runnable returns
        // early if by then the fragment no longer has an activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //已脱离Activity时不处理
                if (getActivity() == null) {
                    return;
                }
                mEtContent.setFocusable(true); // 获得光标
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
                // The LengthFilter blocks input past the limit, so typed or pasted text can reach
                // maxLength but never go beyond it.
                InputFilter[] filters = {new InputFilter.LengthFilter(getMaxLength())};
                mEtContent.setFilters(filters);//过滤器
                InputMethodManageUtil.openSoftInput(getContext(), mEtContent);
                // 打开输入法
            }
        }, 300);

        //RTL布局下设置文字方向为从右到左
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        // Sensitive-word checking uses the shared default censor delegate and highlights flagged
        // words in the configured colour.
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCheckStragtegy(17);
        mEtContent.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());
    }

    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.ele_qa_iv_cancel) {
            buryPoint();
            InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
            dismiss();

        } else if (i == R.id.ele_qa_tv_send) {
            judgeInput();
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    /**
     * Example with maxLength 15000: at 14990 characters the counter shows 10 in the normal colour.
     * At 15000 it switches to the warning colour, shows 0, and shows the too-long toast if that is
     * enabled.
     */
    private void updateLengthTips(String text) {
        // Send is enabled for any non-empty text, even whitespace only; judgeInput rejects blank
        // content later.
        mTvSend.setEnabled(!TextUtils.isEmpty(text));
        if (text.length() < maxLength) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
            if (isShowLimitToast) {
                showMessage(getString(R.string.ele_qa_content_too_long));
            }
        }
        mTvLengthTips.setText(String.valueOf(maxLength - text.length()));
        isShowLimitToast = true;
    }


    private void judgeInput() {
        getContext();
        final String content = mEtContent.getText().toString();
        // Whitespace-only text is rejected with a message, and the sending indicator is switched
        // back to the send button.
        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.ele_qa_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }

        // A second check on the limit, in addition to the input filter.
        if (content.length() > maxLength) {
            showMessage(getResources().getString(R.string.ele_qa_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }

        // With censoring enabled, submission waits for the asynchronous check. Clean text goes to
        // doSubmit, intercepted text shows an error, and a failed check shows the exception
        // message; nothing is submitted in the last two cases.
        if (EleQaConfig.getInstance().isCensorCheckEnable()) {
            mEtContent.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                @Override
                public void onCensorStart() {
                }

                @Override
                public void onCensorResult(CensorResult censorResult) {
                    // doSubmit receives the content captured when send was pressed, not the
                    // editor's current text.
                    if (!censorResult.isShouldIntercept()) {
                        doSubmit(content);
                    } else {
                        String tips = CommonReplyDialogFragment.this.getResources().getString(R.string.ele_qa_censor_request_content_error);
                        showMessage(tips);
                    }
                }

                @Override
                public void onCensorFailure(Throwable throwable) {
                    showMessage(throwable.getMessage());
                }
            });

        } else {
            doSubmit(content);
        }
    }


    /**
     * Hides the keyboard at once, then dismisses the dialog 500 ms later through a Handler on the
     * calling thread's looper.
     */
    protected void onDismiss(boolean isSuccess) {
        if (!isSuccess) {
            showMessage(getString(R.string.ele_qa_submit_success));
        }
        InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    /** 发表提交动作,由子类实现 */
    protected abstract void doSubmit(String content);

    /** 当前输入框提示内容 */
    protected abstract int getHintResourceId();

    /** 当前界面标题 */
    protected abstract int getStringResourceId();

    /**
     * Hook that runs only when the cancel icon is tapped, before the keyboard is hidden and the
     * dialog dismissed; it does nothing by default.
     */
    protected void buryPoint() {
    }
}
