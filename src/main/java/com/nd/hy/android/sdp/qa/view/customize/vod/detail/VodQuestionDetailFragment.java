/*
 * Customises the shared question detail fragment for the vod screens. newInstance packs the
 * question and flags into arguments under the keys the activities use. The overridden header setup
 * hides a statistics divider for limited users, and the title and detail binding turns links in
 * the content into clickable text.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailFragment;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;

public class VodQuestionDetailFragment extends QuestionDetailFragment {
    /**
     * Found in the injected header view during initHeaderView; it stays null if there is no header
     * or the header has no such view.
     */
    protected View statisticsViewDivider;

    public VodQuestionDetailFragment() {
    }

    public static VodQuestionDetailFragment newInstance(QuestionList.QuestionItem questionInfo, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, boolean isForResult) {
        VodQuestionDetailFragment fragment = new VodQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        bundle.putBoolean("is_for_result", isForResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initHeaderView(View headerView) {
        // The base header setup runs first, so the divider lookup acts on a header the superclass
        // has already initialised.
        super.initHeaderView(headerView);
        if (headerView != null) {
            this.statisticsViewDivider = headerView.findViewById(R.id.statistics_view_divider);
            View view = this.statisticsViewDivider;
            if (view != null) {
                // 8 is View.GONE and 0 is View.VISIBLE; for example, isUserQaLimit true removes
                // the divider from the layout.
                view.setVisibility(this.isUserQaLimit ? 8 : 0);
            }
        }
    }

    @Override
    protected void bindTitleAndDetail() {
        // questionInfo is read without a null check, so it must be set before this runs. Empty
        // content hides the detail view entirely.
        this.tvDetail.setVisibility(TextUtils.isEmpty(this.questionInfo.getContent()) ? 8 : 0);
        this.tvDetail.setText(LinkUtil.getUrlLink(getActivity(), this.questionInfo.getContent()));
        // LinkMovementMethod lets the text view pass taps to link spans in the text set above.
        this.tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView = this.tvQuestionTitle;
        // Title is hidden for learning-plaza questions or when it is empty
        boolean z = true;
        if (!TextUtils.equals(this.questionInfo.getCustomType(), "101-learning-plaza") && !TextUtils.isEmpty(this.questionInfo.getTitle())) {
            z = false;
        }
        textView.setVisibility(z ? 8 : 0);
        // The title text is set even when the view is hidden.
        this.tvQuestionTitle.setText(this.questionInfo.getTitle());
    }
}
