/*
 * Open-course variant of the VOD mobile question-list header. It swaps in its own layout and adds
 * a second description row with a dot marker. That row is shown only when mode is 2. init runs the
 * superclass setup before it looks up the extra views, and updateModeView and the my-question
 * count update use those looked-up fields.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;

/**
 * Vod 开放课——问题列表 头部筛选框
 */
public class VodMobileOpenCourseQuestionStatisticsView extends VodMobileQuestionStatisticsView {
    /**
     * Divider and row that updateModeView shows or hides as a pair, so the divider never appears
     * without the row.
     */
    private View     mDividerAboveDescSecondary;
    private View     mLayoutDescSecondary;
    private TextView mTvDescSecondary;
    private TextView mTvDescSecondaryAfter;
    private View     mViewDot;


    public VodMobileOpenCourseQuestionStatisticsView(Context context) {
        super(context);
    }

    public VodMobileOpenCourseQuestionStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodMobileOpenCourseQuestionStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getRootLayout() {
        return R.layout.ele_qa_vod_mobile_question_list_statistics_header_open_course;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // These lookups come after super.init, so they run on whatever view tree the superclass
        // has set up by then.
        mDividerAboveDescSecondary = findViewById(R.id.view_divider_above_desc_secondary);
        mLayoutDescSecondary = findViewById(R.id.layout_desc_secondary);
        mTvDescSecondary = (TextView) findViewById(R.id.tv_desc_secondary);
        mTvDescSecondaryAfter = (TextView) findViewById(R.id.tv_desc_secondary_after);
        mViewDot = findViewById(R.id.view_dot);
        // The arrow goes in the relative end slot, so under RTL the left-pointing drawable is used
        // to keep it pointing toward the end side.
        if (CommonUtil.isRTLSupport(getContext()))
        {
            mBtnAllQuestionEntrance.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null,
                    getResources().getDrawable(R.drawable.ele_qa_vod_arrow_left),
null);
        }
        else
        {
            mBtnAllQuestionEntrance.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null,
getResources().getDrawable(R.drawable.ele_qa_vod_arrow_right),
                    null);
        }
    }

    @Override
    protected void updateModeView() {
        super.updateModeView();
        // 仅在模式 2 下显示第二行描述
        if (mode != 2) {
            // With any mode other than 2, such as 0 or 3, the whole secondary block is hidden.
            mDividerAboveDescSecondary.setVisibility(GONE);
            mLayoutDescSecondary.setVisibility(GONE);
        } else {
            mDividerAboveDescSecondary.setVisibility(VISIBLE);
            mLayoutDescSecondary.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void updateQuestionCountWithUserNameModeMyQuestion(CharSequence userName, int questionCount) {
        // In my-question mode the main line shows the all-questions label. The count goes into the
        // secondary row after the my-question label, so a count of 7 shows "7" there. userName is
        // ignored.
        String questionCountStr = String.valueOf(questionCount);
        // Unlike the parent class, this does not go through setTextDesc, so the reply icon and
        // bottom spacer handling there are skipped.
        mTvDesc.setText(R.string.ele_qa_all_questions);

        mTvDescSecondary.setText(R.string.ele_qa_my_question);

        mTvDescSecondaryAfter.setText(questionCountStr);
        mViewDot.setVisibility(VISIBLE);
    }
}
