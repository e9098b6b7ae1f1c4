/*
 * Drives a single action screen for one task, chosen by the integer intent extra: 1 sends the task
 * back for rework with a reason and a new deadline, 2 confirms completion with an evaluation, and
 * 3 records an acceptance evaluation. The base activity's lifecycle calls loadIntent, bindViews
 * and setListener. processLogicAfterDetailGet then reads mTaskDetail, registers the evaluation
 * listeners and shapes the layout for the chosen mode. onConfirm validates the input and hands it
 * to the presenter. The evaluation is kept as one string shared by the letter-grade and numeric
 * controls, and converting it as the user switches modes keeps the two views in step. Attachments
 * are read from AttachmentManager under mTaskId and cleared from it when the screen is destroyed.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FeedbackDTO;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.LinkItemBean;
import com.nd.erp.projectpool.sdk.dao.serializer.util.TimeUtils;
import com.nd.erp.projectpool.utils.AttachmentManager;
import com.nd.erp.projectpool.widget.AmountView;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 确认或返工界面
 */

public class TodoProjectPoolAuditCompleteActivity extends TodoProjectPoolActionBaseActivity {
    /**
     * Mode of the screen: 1 rework, 2 confirm completion, 3 acceptance evaluation. Any other value
     * makes onConfirm do nothing and skips the mode-specific setup in processLogicAfterDetailGet.
     */
    private int pageType;
    private TextView mTvTitle;
    private RelativeLayout mTimeRv;
    private TextView mTvCompleteTime;
    private TextView mTvDeadlineTime;
    private LinearLayout mLlAttachments;
    private LinearLayout mLlDescription;
    private TextView mTvAchievementDescription;
    private EditText mEdtAchievementDescription;
    private TextView mTvAchievementUrl;
    private TextView mTvAttachment;
    private RelativeLayout mRlAcceptanceEvaluation;
    private RelativeLayout mRlCompleteTime;
    private TextView mTvOptionLabel;
    private EditText mEdtOption;
    private TextView mTvEditCounter;
    /**
     * Cap for the opinion field, applied as a LengthFilter. The counter strings write "/100"
     * literally, so they must be changed together with this value.
     */
    private int maxLength = 100;
    private RelativeLayout mRlAttachment;
    /**
     * Deadline proposed for rework. It starts at the current time, is moved forward in
     * processLogicAfterDetailGet, and is replaced by the time picker result.
     */
    private Calendar mCurrentDate = Calendar.getInstance();
    private RadioGroup rgEvaluationType;
    private AmountView mEvaluationNum;
    private RadioGroup rgEvaluationScore;
    private RadioButton rbs;
    private RadioButton rba;
    private RadioButton rbb;
    private RadioButton rbc;
    private RadioButton rbd;
    /**
     * Current evaluation. It holds a letter S, A, B, C or D in letter mode, a digit string in
     * numeric mode, or "" or "0" when nothing is chosen.
     */
    private String evaluationValue = "";
    /**
     * Last number set on the AmountView. changeValueToNum uses it to restore the exact score when
     * the user switches back from letters, if it still fits the chosen letter's band.
     */
    private int lastEvaluationNum = 0;
    /**
     * Feedback links shown as a count and opened through FillLinkActivity. Contents are replaced,
     * not appended, each time the detail is applied.
     */
    private List<LinkDTO> links = new ArrayList<>();

    @Override protected void loadIntent() {
        super.loadIntent();
        if (getIntent() != null) {
            // A missing extra falls back to 1, so the screen opens in rework mode.
            pageType = getIntent().getIntExtra("PARAM_INTEGER", 1);
        }
    }

    @Override protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_confirm_or_rework;
    }

    @Override protected void onConfirm() {
        switch (pageType) {
            case 1: //返工
                String endTime = "";
                // An end time of 0 means the task has no deadline, so endTime stays "" and is sent
                // to completeReject as such.
                if (0 != mTaskDetail.getEnd_time()) {
                    // The new deadline must not be earlier than the current task deadline and must
                    // not be in the past. Example: the task ends tomorrow at 10:00 and the user
                    // picks today at 18:00; this fails the first test, a toast is shown and
                    // nothing is sent.
                    if (mCurrentDate.getTimeInMillis() < mTaskDetail.getEnd_time() || mCurrentDate.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                        showToastMessage(getString(R.string.erp_project_pool_action_rework_time_notice));
                        return;
                    }
                    endTime = TimeUtils.getTimeString(mCurrentDate.getTimeInMillis());
                }
                String reason = mEdtOption.getText().toString()
                        .trim();
                // A rework reason is mandatory; whitespace alone counts as empty after trim.
                if (TextUtils.isEmpty(reason)) {
                    showToastMessage(getString(R.string.erp_project_pool_reason_notAllowed_empty));
                    return;
                }
                mPresenter.completeReject(mTaskId, reason, endTime);
                break;
            case 2://确认完成
            case 3://验收评价
                // "0" is rejected along with empty, because changeValueToNum produces it for an
                // unknown letter and the AmountView can report 0. The opinion below may be empty
                // in these modes.
                if (evaluationValue == null || TextUtils.isEmpty(evaluationValue) || evaluationValue.equals("0")) {
                    showToastMessage(getString(R.string.erp_project_pool_please_selecte_new_evaluate));
                    return;
                }
                String evaluationOpinionReasion = mEdtOption.getText()
                        .toString()
                        .trim();

                // Both calls take the same arguments and differ only in the presenter method. The
                // timestamp is the moment of confirming.
                if (pageType == 2) {
                    mPresenter.completeAgree(mTaskId, evaluationValue, evaluationOpinionReasion, new Date());
                } else {
                    mPresenter.acceptance(mTaskId, evaluationValue, evaluationOpinionReasion, new Date());
                }

                break;
            default:
                break;
        }
    }

    @Override protected void bindViews() {
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTimeRv = (RelativeLayout) findViewById(R.id.time_rv);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvDeadlineTime = (TextView) findViewById(R.id.tv_deadline_time);
        mLlAttachments = (LinearLayout) findViewById(R.id.ll_attachments);
        mLlDescription = (LinearLayout) findViewById(R.id.ll_description);
        mTvAchievementDescription = (TextView) findViewById(R.id.tv_achievement_description);
        mEdtAchievementDescription = (EditText) findViewById(R.id.edt_achievement_description);
        mTvAchievementUrl = (TextView) findViewById(R.id.tv_achievement_url);
        mRlAttachment = (RelativeLayout) findViewById(R.id.rl_attachment);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mRlAcceptanceEvaluation = (RelativeLayout) findViewById(R.id.rl_acceptance_evaluation);
        mRlCompleteTime = (RelativeLayout) findViewById(R.id.rl_complete_time);
        mTvOptionLabel = (TextView) findViewById(R.id.tv_option_label);
        mEdtOption = (EditText) findViewById(R.id.edt_option);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);


        rgEvaluationType = (RadioGroup) findViewById(R.id.rg_evaluation_type);
        mEvaluationNum = (AmountView) findViewById(R.id.evaluation_num);
        rgEvaluationScore = (RadioGroup) findViewById(R.id.evaluation_word);
        rbs = (RadioButton) findViewById(R.id.rb_s);
        rba = (RadioButton) findViewById(R.id.rb_a);
        rbb = (RadioButton) findViewById(R.id.rb_b);
        rbc = (RadioButton) findViewById(R.id.rb_c);
        rbd = (RadioButton) findViewById(R.id.rb_d);
    }

    @Override protected void setListener() {
        super.setListener();
        //点击查看外链
        mTvAchievementUrl.setOnClickListener(this);
        // The empty anonymous subclass behaves as a plain LengthFilter, so input beyond maxLength
        // characters is dropped.
        mEdtOption.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
        }});
        mEdtOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText calls made in code, so the counter
                // follows the text's real length.
                mTvEditCounter.setText(String.format("%s/100", s.length()));
            }
        });

        mTvAttachment.setOnClickListener(this);
        // Stays disabled until displayAttachment finds at least one attachment.
        mTvAttachment.setEnabled(false);

    }

    @Override protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
    }

    /**
     * Maps a letter grade to its radio button id. Any other value, including "" or digits, gives
     * -1, which RadioGroup.check treats as clearing the selection.
     */
    private int getIDByValue(String id) {
        return (("S".equals(id)) ? R.id.rb_s : ("A".equals(id)) ? R.id.rb_a : ("B".equals(id)) ? R.id.rb_b : ("C".equals(id)) ? R.id.rb_c : ("D".equals(id)) ? R.id.rb_d : -1);
    }

    /**
     * Converts a numeric score into its letter band: above 110 is S, 101–110 A, 91–100 B, 61–90 C,
     * 1–60 D, and 0 becomes "". Example: "95" becomes "B". Values that are not all digits, such as
     * a letter or "", are left unchanged.
     */
    private void changeValueToLetter() {
        if (evaluationValue.matches("[0-9]+")) {
            int value = Integer.parseInt(evaluationValue);
            if (value > 110) {
                evaluationValue = "S";
            } else if (value > 100) {
                evaluationValue = "A";
            } else if (value > 90) {
                evaluationValue = "B";
            } else if (value > 60) {
                evaluationValue = "C";
            } else if (value > 0) {
                evaluationValue = "D";
            } else {
                evaluationValue = "";
            }
        }
    }

    /**
     * Inverse of changeValueToLetter. A digit string is kept as it is. A letter becomes
     * lastEvaluationNum if that number lies in the letter's band, otherwise the top of the band (S
     * uses 120). Example: last number 95 with letter B gives "95", while 95 with letter A gives
     * "110". Any other text, including "", becomes "0".
     */
    private void changeValueToNum() {
        if (evaluationValue.matches("[0-9]+")) {
        } else {
            if ("S".equals(evaluationValue)) {
                if (lastEvaluationNum > 110) {
                    evaluationValue = String.valueOf(lastEvaluationNum);
                } else {
                    evaluationValue = "120";
                }
            } else if ("A".equals(evaluationValue)) {
                if (lastEvaluationNum > 100 && lastEvaluationNum <= 110) {
                    evaluationValue = String.valueOf(lastEvaluationNum);
                } else {
                    evaluationValue = "110";
                }
            } else if ("B".equals(evaluationValue)) {
                if (lastEvaluationNum > 90 && lastEvaluationNum <= 100) {
                    evaluationValue = String.valueOf(lastEvaluationNum);
                } else {
                    evaluationValue = "100";
                }
            } else if ("C".equals(evaluationValue)) {
                if (lastEvaluationNum > 60 && lastEvaluationNum <= 90) {
                    evaluationValue = String.valueOf(lastEvaluationNum);
                } else {
                    evaluationValue = "90";
                }
            } else if ("D".equals(evaluationValue)) {
                if (lastEvaluationNum > 0 && lastEvaluationNum <= 60) {
                    evaluationValue = String.valueOf(lastEvaluationNum);
                } else {
                    evaluationValue = "60";
                }
            } else {
                evaluationValue = "0";
            }
        }
    }

    /**
     * The listeners are registered before the check calls further down, so those calls already run
     * the conversions and update evaluationValue and the hints.
     */
    @Override protected void processLogicAfterDetailGet() {
        rgEvaluationType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Letter mode. The value is converted first so that the matching radio button can
                // be checked, or the selection cleared when there is none.
                if (checkedId == R.id.rb_left) {
                    mEvaluationNum.setVisibility(View.GONE);
                    rgEvaluationScore.setVisibility(View.VISIBLE);
                    changeValueToLetter();
                    rgEvaluationScore.check(getIDByValue(evaluationValue));
                } else if (checkedId == R.id.rb_right) {
                    mEvaluationNum.setVisibility(View.VISIBLE);
                    rgEvaluationScore.setVisibility(View.GONE);
                    changeValueToNum();
                    mEvaluationNum.setAmount(evaluationValue);
                }
            }
        });


        mEvaluationNum.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Every amount change overwrites the shared value and remembers the number for
                // later returns from letter mode.
                evaluationValue = String.valueOf(amount);
                lastEvaluationNum = amount;
                // Hints change only while the number control is shown. Above 100 gets the S/A
                // hint, 1–100 the B/C/D hint, and 0 or less the default hint.
                if (mEvaluationNum.getVisibility() == View.VISIBLE) {
                    if (amount > 100) {
                        mEdtOption.setHint(R.string.erp_todo_pool_hint_evaluation_s_a);
                    } else if (amount > 0) {
                        mEdtOption.setHint(R.string.erp_todo_pool_hint_evaluation_b_c_d);
                    } else {
                        mEdtOption.setHint(R.string.erp_todo_pool_hint_evaluation_default);
                    }
                }
            }
        });

        rgEvaluationScore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The value is taken from the button's text. getIDByValue recognises only "S"
                // through "D", so the round trip between the two modes works only when the labels
                // are exactly those letters.
                updateRBValue(checkedId);
                if (checkedId == rbs.getId() || checkedId == rba.getId()) {
                    mEdtOption.setHint(R.string.erp_todo_pool_hint_evaluation_s_a);
                } else if (checkedId == rbb.getId() || checkedId == rbc.getId() || checkedId == rbd.getId()) {
                    mEdtOption.setHint(R.string.erp_todo_pool_hint_evaluation_b_c_d);
                } else {
                    mEdtOption.setHint(R.string.erp_todo_pool_hint_evaluation_default);
                }
            }
        });

        setProjectName(mTvTitle);
        // Feedback attachments are tagged with type 2 by the presenter and passed with the task id
        // to parseDentryId2Url. When the detail has no feedback attachments, an empty list is
        // passed.
        ArrayList<AttachmentDTO> feedbackAttachments = new ArrayList<>();
        if (mTaskDetail != null && mTaskDetail.getFeedback() != null && mTaskDetail.getFeedback()
                .getAttachments() != null) {
            List<AttachmentDTO> feedbackAttachment = mTaskDetail.getFeedback()
                    .getAttachments();
            feedbackAttachments.addAll(mPresenter.setType(feedbackAttachment, 2));
        }
        mPresenter.parseDentryId2Url(mTaskId, feedbackAttachments);
        switch (pageType) {
            case 1://返工
                setActionTitle(getString(R.string.erp_project_pool_action_rework));
                setActionConfirmText(getString(R.string.co_base_text_confirm));
                mTvDeadlineTime.setOnClickListener(this);
                mTvOptionLabel.setText(getString(R.string.erp_project_pool_action_rework_reason));
                mRlAcceptanceEvaluation.setVisibility(View.GONE);
                rgEvaluationScore.setVisibility(View.GONE);
                mEvaluationNum.setVisibility(View.GONE);
                mEdtOption.setHint(R.string.erp_project_pool_action_rework_reason_notice);
                // With no deadline the time row is hidden. mCurrentDate stays at the current time
                // and is still formatted into the label below.
                if (0 == mTaskDetail.getEnd_time()) {
                    mTimeRv.setVisibility(View.GONE);
                } else {
                    // A future deadline becomes the starting point, otherwise the current time is
                    // used, and one day is added in both cases. Example: a deadline three days
                    // ahead at 18:00 yields four days ahead at 18:00, while an expired deadline
                    // yields this time tomorrow. The default therefore passes the checks in
                    // onConfirm.
                    if (mTaskDetail.getEnd_time() > new Date().getTime()) {
                        mCurrentDate.setTime(new Date(mTaskDetail.getEnd_time()));
                    }
                    mCurrentDate.add(Calendar.DAY_OF_YEAR, 1);
                }
                mTvDeadlineTime.setText(getHint(mCurrentDate));
                break;
            case 2://确认完成
            case 3://验收评价
                // Page 2 confirms with the common confirm text. Page 3 uses its own title and the
                // order-edit text on the button.
                setActionTitle((pageType == 2) ? getString(R.string.erp_project_pool_action_confirm_complete) : getString(R.string.erp_project_pool_action_acceptance_evaluation));
                setActionConfirmText((pageType == 2) ? getString(R.string.co_base_text_confirm) : getString(R.string.erp_project_pool_action_order_edit));
                //设置验收评价
                mEdtOption.setHint(R.string.erp_project_pool_action_acceptance_notice);
                mTvOptionLabel.setText(R.string.erp_project_pool_action_acceptance_opinion);
                // Prefills any evaluation stored on an earlier acceptance. Without one, the value
                // is "" and no grade is preselected.
                if (null != mTaskDetail.getAcceptance() && null != mTaskDetail.getAcceptance()
                        .getEvaluation()) {
                    evaluationValue = mTaskDetail.getAcceptance()
                            .getEvaluation();
                } else {
                    evaluationValue = "";
                }

                // A stored number opens numeric mode. Anything else opens letter mode, where an
                // unknown value clears the grade selection.
                if (evaluationValue.matches("[0-9]+")) {
                    rgEvaluationType.check(R.id.rb_right);
                    mEvaluationNum.setAmount(evaluationValue);
                } else {
                    rgEvaluationType.check(R.id.rb_left);
                    rgEvaluationScore.check(getIDByValue(evaluationValue));
                }
                // Prefills the earlier opinion. The counter is set from the resulting text length
                // so it matches right away.
                mEdtOption.setText((mTaskDetail.getAcceptance() != null) ? mTaskDetail.getAcceptance()
                        .getOpinion() : "");
                mTvEditCounter.setText(String.format("%s/100", mEdtOption.getText()
                        .toString()
                        .length()));

                mTvDeadlineTime.setVisibility(View.GONE);
                mRlCompleteTime.setVisibility(View.VISIBLE);
                setProjectEndTime(mTaskDetail.getEnd_time(), mTvCompleteTime);
                mTimeRv.setVisibility(View.GONE);
                FeedbackDTO mFeedbackDTO = mTaskDetail.getFeedback();
                // The attachments, links and description block is shown only when the task has
                // feedback.
                if (mFeedbackDTO != null) {
                    mLlAttachments.setVisibility(View.VISIBLE);
                    displayAttachment();
                    if (mFeedbackDTO.getLinks() != null) {
                        links.clear();
                        links.addAll(mTaskDetail.getFeedback()
                                .getLinks());
                        // The label shows the link count, and the arrow icon appears only when
                        // there is at least one link to open.
                        int lengthURL = links.size();
                        mTvAchievementUrl.setText(String.format(mContext.getResources()
                                .getString(R.string.erp_pool_detail_links_number), links.size()));
                        if (lengthURL == 0) {
                            mTvAchievementUrl.setCompoundDrawables(null, null, null, null);
                        } else {
                            mTvAchievementUrl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.general_arrow_right_icon, 0);
                        }

                    }
                    String achieves = mFeedbackDTO.getDescription();
                    // An empty description hides the description field instead of showing it
                    // blank.
                    if (!TextUtils.isEmpty(achieves)) {
                        mEdtAchievementDescription.setText(achieves);
                    } else {
                        mEdtAchievementDescription.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Sets evaluationValue from the checked button's text. A cleared group reports -1, which
     * resets the value to "". An id that matches none of these leaves the value unchanged.
     */
    private void updateRBValue(int checkedId) {
        if (checkedId == rbs.getId()) {
            evaluationValue = rbs.getText()
                    .toString();
        }
        if (checkedId == rba.getId()) {
            evaluationValue = rba.getText()
                    .toString();
        }
        if (checkedId == rbb.getId()) {
            evaluationValue = rbb.getText()
                    .toString();
        }
        if (checkedId == rbc.getId()) {
            evaluationValue = rbc.getText()
                    .toString();
        }
        if (checkedId == rbd.getId()) {
            evaluationValue = rbd.getText()
                    .toString();
        }
        if (checkedId == -1) {
            evaluationValue = "";
        }
    }

    @Override public void displayAttachment() {
        // Reads the attachments cached for this task and sorts that list in place by attachment
        // type, in ascending order.
        List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(mTaskId);

        //按附件类型排序
        Collections.sort(attachments, new Comparator<AttachmentManager.Attachment>() {
            @Override
            public int compare(AttachmentManager.Attachment o1, AttachmentManager.Attachment o2) {
                int type1 = 0;
                int type2 = 0;
                // If reading a type throws, any type not yet read stays 0, so that attachment
                // sorts as type 0.
                try {
                    type1 = o1.getUploadResult().getAttachmentType();
                    type2 = o2.getUploadResult().getAttachmentType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type1 < type2) {
                    return -1;
                } else if (type1 == type2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        // The formatted label shows the count even when it is 0. Clicking is enabled only when
        // there is something to open.
        int attachmentCount = attachments.size();
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_project_pool_attachment_fmt), attachmentCount));

        if (0 == attachmentCount) {
            mTvAttachment.setCompoundDrawables(null, null, null, null);
            mTvAttachment.setEnabled(false);
        } else {
            mTvAttachment.setEnabled(true);
            mTvAttachment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.general_arrow_right_icon, 0);
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_deadline_time) {
            // The picker starts from mCurrentDate with a 30-minute minute offset. Its result
            // replaces mCurrentDate, which onConfirm later validates.
            DateUseTimeRangeBuilder dateAndTime = (DateUseTimeRangeBuilder) Builder.withDateAndTime()
                    .setMinuteOffset(30);
            dateAndTime.setCurrentDate(mCurrentDate);
            final TimePickerDialog dialog = dateAndTime.buildDialog(this);

            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... result) {
                    // Only a single result is applied; any other result count is ignored.
                    if (result.length == 1) {
                        TimePickerResult timePickerResult = result[0];
                        Date time = timePickerResult.getSonarCalendar()
                                .getTime();
                        mCurrentDate.setTime(time);
                        mTvDeadlineTime.setText(getHint(mCurrentDate));
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.tv_attachment) {
            // Opens the attachment screen for this task with request code 17.
            TodoProjectPoolAttachmentActivity.startForResult(this, null, mTaskId, 17);
        } else if (v.getId() == R.id.tv_achievement_url) {
            // With no links there is nothing to show, so the click does nothing.
            if (links.isEmpty()) {
                return;
            }
            List<LinkItemBean> linkItemBeans = new ArrayList<>();
            // Each link DTO is copied into a LinkItemBean holding its name and link for the link
            // list screen.
            for (LinkDTO dto : links) {
                LinkItemBean bean = new LinkItemBean(dto.getName(), dto.getLink());
                linkItemBeans.add(bean);
            }
            FillLinkActivity.start(this, linkItemBeans, "", 0, false);
        }
    }

    private String getHint(Calendar calendar) {
        // Formats with sFormat from the base activity; it is used for both the initial deadline
        // label and picker results.
        return sFormat.format(calendar.getTime());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops this task's cached attachments so they are not read again later.
        AttachmentManager.INSTANCE.removeAttachment(mTaskId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of the three modes reports its own page-enter event; onPause sends the matching
        // leave event. Other page types send nothing.
        if (pageType == 1) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_rework_page", "事务池-进入返工页面");
        } else if (pageType == 2) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_finished_page", "事务池-进入确认完成任务页面");
        } else if (pageType == 3) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_evaluation_page", "事务池-进入验收评价页面");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageType == 1) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_rework_page", "事务池-离开返工页面");
        } else if (pageType == 2) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_finished_page", "事务池-离开确认完成任务页面");
        } else if (pageType == 3) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_evaluation_page", "事务池-离开验收评价页面");
        }
    }
}
