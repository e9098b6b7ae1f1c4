/*
 * Question-list header for VOD mobile. It supplies the layout, the sort colour and the filter icon
 * config, and formats each count into a localized string. Every count update funnels into
 * setTextDesc, which sets the text and, only in mode 3, adds a reply icon and reveals a bottom
 * spacer. The primary filter offers one item per usable question target, or a fixed hottest/newest
 * pair when there are no targets. The avatar layout is turned off.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.constant.sort.TargetSortItem;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.QuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.config.QuestionStatisticsViewConfig;

import java.util.List;

/**
 * Vod 移动端——问题列表 头部筛选框
 */
public class VodMobileQuestionStatisticsView extends QuestionStatisticsView {
    public VodMobileQuestionStatisticsView(Context context) {
        super(context);
    }

    public VodMobileQuestionStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodMobileQuestionStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bottom spacer that setTextDesc makes visible when mode is 3.
     */
    private View mViewMarginBottom;

    @Override
    protected void init(Context context) {
        super.init(context);
        mViewMarginBottom = findViewById(R.id.view_margin_bottom);
    }

    @Override
    protected int getRootLayout() {
        return R.layout.ele_qa_vod_mobile_question_list_statistics_header;
    }

    @Override
    protected QuestionStatisticsViewConfig buildStatisticsViewConfig() {
        // Only these three fields are set; every other field keeps whatever value a fresh config
        // has.
        QuestionStatisticsViewConfig config = new QuestionStatisticsViewConfig();
        config.sortItemTextColorSelector = R.color.ele_qa_vod_mobile_color_sort_item_text_selector;
        config.filterOpenIcon = R.drawable.ele_qa_vod_ic_point_up;
        config.filterCloseIcon = R.drawable.ele_qa_vod_ic_point_down;
        return config;
    }

    @Override
    protected void updateQuestionCountWithUserNameModeMyQuestion(CharSequence userName, int questionCount) {
        String questionCountStr = String.valueOf(questionCount);
        // The count is passed as the format argument of the string resource; with questionCount 12
        // the resource is formatted with "12". userName is not used.
        setTextDesc(questionCount, questionCountStr, new SpannableStringBuilder(context.getString(R.string.ele_qa_vod_sta_mine_question, questionCountStr)));
    }

    @Override
    protected void updateQuestionCountWithUserNameModeMyAnswers(CharSequence userName, int answerCount) {
        String answerCountStr = String.valueOf(answerCount);
        setTextDesc(answerCount, answerCountStr, new SpannableStringBuilder(context.getString(R.string.ele_qa_vod_sta_mine_answer, answerCountStr)));
    }

    @Override
    protected void updateQuestionCountWithUserNameModeMyFollow(CharSequence userName, int followCount) {
        String followCountStr = String.valueOf(followCount);
        setTextDesc(followCount, followCountStr, new SpannableStringBuilder(context.getString(R.string.ele_qa_vod_sta_mine_attention, followCountStr)));
    }

    @Override
    protected int getAllQuestionStringRes() {
        return R.string.ele_qa_vod_sta_total_question;
    }

    @Override
    protected void setTextDesc(int questionCount, String questionCountStr, SpannableStringBuilder spannableStringBuilder) {
        // Captured as a final local so the posted Runnable below can reach the resources.
        final Context context = getContext();
        // Returning here also skips the icon update and the spacer visibility change.
        if (mTvDesc == null) {
            return;
        }
        // A null builder keeps the current text, but the icon is still updated for the current
        // mode.
        if (spannableStringBuilder != null) {
            mTvDesc.setText(spannableStringBuilder);
        }
        // 仅在模式 3 下显示左侧回复图标
        if (mode != 3) {
            // Any mode other than 3 clears all four compound drawables, removing a reply icon left
            // from an earlier mode-3 call.
            mTvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            // The icon is applied later through post. The runnable checks mTvDesc again because
            // the field may be null by the time it runs.
            mTvDesc.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvDesc != null)
                        mTvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_qa_vod_icon_reply), null, null, null);
                }
            });
            mViewMarginBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getSortItemForPrimaryFilterForModeAllQuestion(List<SortItem> out) {
        // A null output list is ignored instead of throwing.
        if (null == out) {
            return;
        }
        // With targets present, each non-null target that has a customId or a targetId becomes one
        // item in list order. If every target lacks both IDs, nothing is added at all.
        if (null != mQuestionTargets && !mQuestionTargets.isEmpty()) {
            for (QuestionTarget questionTarget : mQuestionTargets) {
                if (null == questionTarget) {
                    continue;
                }
                if (!TextUtils.isEmpty(questionTarget.getCustomId()) || !TextUtils.isEmpty(questionTarget.getTargetId())) {
                    SortItem sortItem = TargetSortItem.build(questionTarget);
                    // A target of type "school" gets its name replaced by the localized all-school
                    // label.
                    if ("school".equals(questionTarget.getType())) {
                        sortItem.setItemName(getResources().getString(R.string.ele_qa_academic_all_school));
                    }
                    out.add(sortItem);
                }
            }
        } else {
            // Fallback when the target list is null or empty: hottest with code 5, then newest
            // with code 3, in that order.
            out.add(new SortItem(context.getString(R.string.ele_qa_hottest), 5, null));
            out.add(new SortItem(context.getString(R.string.ele_qa_newest), 3, null));
        }
    }

    @Override
    protected void getSortItemForPrimaryFilterForModeCourseAllQuestion(List<SortItem> out) {
        if (null == out) {
            return;
        }
        // Course mode always gets the fixed hottest/newest pair and never looks at the targets.
        out.add(new SortItem(context.getString(R.string.ele_qa_hottest), 5, null));
        out.add(new SortItem(context.getString(R.string.ele_qa_newest), 3, null));
    }

    @Override
    protected void updateQuestionCountModeAnswers(int answerCount) {
        String answerCountStr = String.valueOf(answerCount);
        // Same formatting path as the my-answers case, but with the total-answers string.
        setTextDesc(answerCount, answerCountStr, new SpannableStringBuilder(context.getString(R.string.ele_qa_vod_sta_total_answers, answerCountStr)));
    }

    @Override
    protected boolean hasAvatarLayout() {
        return false;
    }
}
