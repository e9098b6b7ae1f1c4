/*
 * Screen for asking a new question about one target, whose id and name come in through start(). A
 * counter shows how many characters remain out of 100, and the soft keyboard is opened shortly
 * after the screen is built. A send tap runs a chain. onClick swaps the send button for a progress
 * bar. judgeInput rejects blank or too-long text and, when enabled, waits for an asynchronous
 * censor check. doSubmit builds a CreateQuestionVo and calls the QA service. Every rejection or
 * failure brings the send button back. Success shows a message, posts a sticky event if the caller
 * asked for a refresh, and finishes 300 ms later.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;

import rx.functions.Action1;

@Deprecated
public class CreateQuestionActivity extends BaseActivity implements View.OnClickListener, ISkinDelegate {
    /**
     * The counter uses this limit, while judgeInput checks against the literal 100. The two must
     * agree.
     */
    private static final int MAX_LENGTH = 100;

    /**
     * These three fields are read from the extras that start() writes under the same keys.
     */
    @Restore("target_id")
    private String targetId;
    @Restore("course_name")
    private String courseName;
    /**
     * When true, a successful send posts the submit_question_success event; when false, nothing is
     * posted.
     */
    @Restore("is_need_refresh")
    private boolean isNeedRefresh;
    private TextView mTvLengthTips;
    private CensorTextEditor mEtContent;
    private TextView tvCenter;
    private TextView mTvCancel;
    private TextView mTvSend;
    private ProgressBar mPbSending;
    /**
     * Only afterTextChanged acts. It recomputes the counter from the editor's full text after
     * every edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void start(Context context, String targetId, String targetName, boolean isNeedRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("course_name", targetName);
        bundle.putBoolean("is_need_refresh", isNeedRefresh);
        Intent intent = new Intent(context, CreateQuestionActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_create_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        bindListener();
        initView();
    }

    private void findViews() {
        mEtContent = (CensorTextEditor) findViewById(R.id.et_content);
        // Right-to-left text direction is set only when the layout is RTL and the platform is API
        // 17 or later, where setTextDirection exists.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        // Censoring on the editor uses the shared default delegate, and flagged words are
        // highlighted in a color taken from global config.
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCheckStragtegy(17);
        mEtContent.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());
        mTvLengthTips = (TextView) findViewById(R.id.tv_reply_count);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        mTvCancel = (TextView) findViewById(R.id.ele_qa_tv_cancel);
        mTvSend = (TextView) findViewById(R.id.ele_qa_tv_send);
        mPbSending = (ProgressBar) findViewById(R.id.ele_qa_pb_sending);
    }

    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    protected void initView() {
        // Makes accessibility services announce the send TextView as a Button.
        AccessibilityUtils.changeAccessibilityType(mTvSend, Button.class.getName());
        tvCenter.setText(getString(R.string.ele_qa_my_question));
        mEtContent.setHint(getString(R.string.ele_qa_ask_question_hint));
        // Starts at MAX_LENGTH, which is the value the counter shows when no characters are typed.
        mTvLengthTips.setText(String.valueOf(MAX_LENGTH));
        // Focus and the keyboard are requested after 300 ms. The request is skipped if the
        // activity is already finishing by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mEtContent.setFocusable(true);
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) mEtContent.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEtContent, 0);
            }
        }, 300);
    }

    /**
     * Shows the characters left, which goes negative past the limit. For example, 103 characters
     * gives -3 in color16, while exactly 100 gives 0, still in color4.
     */
    private void updateLengthTips(final String replyContent) {
        int length = replyContent.length();
        if (length <= MAX_LENGTH) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
        }
        mTvLengthTips.setText(String.valueOf(MAX_LENGTH - replyContent.length()));
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as a fast double click are ignored, so one send cannot
        // start twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.ele_qa_tv_cancel) {
            finish();
        } else if (id == R.id.ele_qa_tv_send) {
            // The progress bar replaces the send button before validation, and each failure path
            // below swaps them back.
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            judgeInput();
        }
    }

    private void judgeInput() {
        final String content = mEtContent.getText().toString();
        // Text made only of whitespace counts as empty. The length check below uses the untrimmed
        // text, so spaces count toward the 100.
        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.ele_qa_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }
        if (content.length() > 100) {
            showMessage(getResources().getString(R.string.ele_qa_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }
        // With censoring on, submission waits for the asynchronous check to finish. With it off,
        // the text goes straight to doSubmit.
        if (EleQaConfig.getInstance().isCensorCheckEnable()) {
            mEtContent.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                @Override
                public void onCensorStart() {
                }

                @Override
                public void onCensorResult(CensorResult result) {
                    if (!result.isShouldIntercept()) {//不应该拦截就直接提交
                        doSubmit(content);
                    } else {
                        // An intercepted result leaves the text in the editor and only shows the
                        // censor error.
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
                    }
                }

                @Override
                public void onCensorFailure(Throwable e) {
                    // If the check itself fails, nothing is submitted and the exception's message
                    // is shown.
                    mPbSending.setVisibility(View.GONE);
                    mTvSend.setVisibility(View.VISIBLE);
                    showMessage(e.getMessage());
                }
            });
        } else {
            doSubmit(content);
        }
    }

    private void doSubmit(final String content) {
        CreateQuestionVo createQuestionVo = buildQuestionVo(content);
        // Unlike the dialog fragment, errors here are not mapped from a censor code; the raw
        // throwable message is shown after the send button is restored.
        bind(getDataLayer().getQaService().createQuestion(createQuestionVo)).subscribe(new Action1<CreateQuestionVo>() {
                                                                                           @Override
                                                                                           public void call(CreateQuestionVo createQuestionVo) {
                                                                                               onDismiss(false);
                                                                                               if (isNeedRefresh) {
                                                                                                   EventBus.postEventSticky("submit_question_success");
                                                                                               }
                                                                                           }
                                                                                       }, new Action1<Throwable>() {
                                                                                           @Override
                                                                                           public void call(Throwable throwable) {
                                                                                               mPbSending.setVisibility(View.GONE);
                                                                                               mTvSend.setVisibility(View.VISIBLE);
                                                                                               showMessage(throwable.getMessage());
                                                                                           }
                                                                                       }
        );
    }

    private CreateQuestionVo buildQuestionVo(String content) {
        CreateQuestionVo questionVo = new CreateQuestionVo();
        // The user id string is parsed as a long, and a non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        questionVo.setUserID(Long.valueOf(UCManagerUtil.getUserId()));
        questionVo.setTargetId(targetId);
        questionVo.setTargetName(courseName);
        questionVo.setContent(content);
        String customId = null;
        String customType = null;
        // Custom id and type stay null, and are sent as null, when EleQaConfig has no IConfig.
        final IConfig config = EleQaConfig.getInstance().getConfig();
        if (config != null) {
            customId = config.getCustomId();
            customType = config.getCustomType();
        }
        questionVo.setCustomId(customId);
        questionVo.setCustomType(customType);
        return questionVo;
    }

    /**
     * Passing false first shows the success message. In both cases the activity finishes 300 ms
     * later unless it is already finishing.
     */
    private void onDismiss(boolean dissmiss) {
        if (!dissmiss) {
            showMessage(getString(R.string.ele_qa_submit_success));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        }, 300);
    }

}
