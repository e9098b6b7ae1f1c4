/*
 * Shows a screen for reporting one comment. The comment from the launch intent is stored on a
 * CommentReportViewModel and rendered as a "who" line and a content line. ReportTypeButtonManager
 * keeps five report-type radio buttons mutually exclusive. Submitting reads the selected type,
 * shows a progress dialog, subscribes mReportObserver to the view model's response LiveData and
 * then calls report with the inherited mBizContextId. The observer hides the dialog and either
 * toasts the error message or toasts success and closes the screen.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.CommentReportViewModel;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;

/**
 * 回复举报
 */
public class CommentReportActivity extends BasicActivity {

    /**
     * Intent extra keys written by start and read back in onCreate; the business context id
     * travels under the literal key "bizContextId" instead.
     */
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_SHOW_NICE_NAME = "showNickName";

    private CommentReportViewModel mReportCommentVm;

    private ProgressDialog mLoadingProgress;
    private TextView mReportWho;
    private TextView mReportContent;

    /**
     * Tracks the five report-type radio buttons; its getSelectedType feeds reportComment.
     */
    private ReportTypeButtonManager mTypeButtonManager;

    /**
     * showName may be empty or null, in which case bindData falls back to the comment's own
     * display name.
     */
    public static void start(Activity activity, String bizContextId, CmtIrtComment comment, CharSequence showName) {
        Intent intent = new Intent();
        intent.setClass(activity, CommentReportActivity.class);
        intent.putExtra(KEY_COMMENT, comment);
        intent.putExtra(KEY_SHOW_NICE_NAME, showName);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_comment_report);

        mReportCommentVm = getViewModel(CommentReportViewModel.class);

        new ActToolBar(this)
                .setTitle(R.string.act_comment_report_toolbar_title)
                .setNavigationOnClickListener(v -> onBackPressed());

        mTypeButtonManager = new ReportTypeButtonManager(this);

        mReportWho = findViewById(R.id.report_who);
        mReportContent = findViewById(R.id.report_content);

        findViewById(R.id.submit_report).setOnClickListener(v -> reportComment());

        Object comment = getIntent().getSerializableExtra(KEY_COMMENT);
        CharSequence showName = getIntent().getCharSequenceExtra(KEY_SHOW_NICE_NAME);
        // Without a comment extra, mComment stays unset and both labels keep what the layout gives
        // them.
        if (comment != null) {
            mReportCommentVm.mComment = (CmtIrtComment) comment;
            bindData(mReportCommentVm.mComment, showName);
        }
    }

    private void bindData(@Nullable CmtIrtComment comment, CharSequence showName) {
        if (comment == null) {
            return;
        }

        if (TextUtils.isEmpty(showName)) {
            showName = comment.getDisplayName();
        }
        String reportWho = getString(R.string.act_comment_report_who, showName);
        mReportWho.setText(reportWho);

        // Resolves the raw comment text into styled spans; passing it through getString directly
        // would flatten it to a plain String and drop the spans.
        SpannableString reportContent = ContentUtils.resolveAll(mContext, comment.getContent(), null);
        String marker = "\uFFFC";
        // The string resource is formatted with a one-character marker where the content goes, and
        // the marker is then swapped for the spannable text, so the template stays a resource
        // while the content keeps its styling.
        String contentText = getString(R.string.act_comment_report_content, showName, marker);
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(contentText);
        // Searched from the end; if the formatted template holds no marker, the label shows the
        // template text without the content.
        int markerStart = contentText.lastIndexOf(marker);
        if (markerStart >= 0) {
            contentBuilder.replace(markerStart, markerStart + marker.length(), reportContent);
        }
        mReportContent.setText(contentBuilder);
    }

    private void reportComment() {
        // Null means no button is checked, so a toast asks for a type and nothing is sent.
        Integer reportType = mTypeButtonManager.getSelectedType();
        if (reportType == null) {
            ToastUtil.show(CommentReportActivity.this, R.string.act_comment_report_type_empty);
            return;
        }
        showLoading();
        // Observes with this activity as lifecycle owner, so responses are delivered only while
        // the screen is active.
        mReportCommentVm.mReportCommentResponseLiveData.observe(this, mReportObserver);
        mReportCommentVm.report(mBizContextId, reportType);
    }

    private void showLoading() {
        // Any dialog still showing is dismissed first, so repeated submits do not leave an older
        // dialog on screen under the new one.
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder().setMessage(R.string.act_dialog_message).build(CommentReportActivity.this);
        mLoadingProgress.show();
    }

    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TextViewHelper.hideSoftInputMethod(this);
    }

    /**
     * Runs on each report response. The dialog is dismissed in every case; a failure toasts the
     * response's message and keeps the screen open for another try, while a success toasts and
     * finishes.
     */
    private Observer<BasicViewModel.Response> mReportObserver = response -> {
        dismissLoading();
        if (!response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
            return;
        }
        ToastUtil.show(this, R.string.act_comment_report_success);
        finish();
    };

    /**
     * Makes the five radio buttons behave as one single-choice group by hand: each click unchecks
     * every other button, and the checked one is mapped back to a type number from 0 to 4.
     */
    private static class ReportTypeButtonManager {
        private List<RadioButton> mButtons = new ArrayList<>(3);
        public ReportTypeButtonManager(Activity activity) {
            RadioButton button1 = activity.findViewById(R.id.report_type_0);
            RadioButton button2 = activity.findViewById(R.id.report_type_1);
            RadioButton button3 = activity.findViewById(R.id.report_type_2);
            RadioButton button4 = activity.findViewById(R.id.report_type_3);
            RadioButton button5 = activity.findViewById(R.id.report_type_4);

            button1.setOnClickListener(mOnClickListener);
            button2.setOnClickListener(mOnClickListener);
            button3.setOnClickListener(mOnClickListener);
            button4.setOnClickListener(mOnClickListener);
            button5.setOnClickListener(mOnClickListener);

            mButtons.add(button1);
            mButtons.add(button2);
            mButtons.add(button3);
            mButtons.add(button4);
            mButtons.add(button5);
        }

        /**
         * Scans in list order and takes the first checked button, then maps its id to its index,
         * so report_type_2 checked gives 2; with no checked button the result is null.
         */
        @Nullable
        public Integer getSelectedType() {
            RadioButton button = null;
            for (RadioButton button1 : mButtons) {
                if (button1.isChecked()) {
                    button = button1;
                    break;
                }
            }
            if (button == null)
                return null;
            if (button.getId() == R.id.report_type_0)
                return 0;
            if (button.getId() == R.id.report_type_1)
                return 1;
            if (button.getId() == R.id.report_type_2)
                return 2;
            if (button.getId() == R.id.report_type_3)
                return 3;
            if (button.getId() == R.id.report_type_4)
                return 4;

            return null;
        }

        /**
         * Shared by all five buttons. It unchecks every button whose id differs from the clicked
         * one, then forces the clicked one checked, so clicking an already checked button leaves
         * it checked.
         */
        private View.OnClickListener mOnClickListener = v -> {
            RadioButton view = (RadioButton) v;
            for (RadioButton button : mButtons) {
                if (button.getId() == view.getId())
                    continue;
                button.setChecked(false);
            }
            view.setChecked(true);
        };
    }
}
