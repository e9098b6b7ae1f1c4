/*
 * Builds the header shown above question lists: an avatar pile, a description line whose count is
 * drawn in a highlight colour, an entry to all questions, and up to two filter buttons that open
 * sort popups. The int passed to setMode picks which buttons show and their default labels, and it
 * also picks how updateViewData words the description: the four personal modes fetch the current
 * user's name first and pass it to a format string. Each popup is built on its first tap from the
 * sort items of the mode current at that moment, and it is reused after that. A chosen item
 * relabels its button and is forwarded to the listener given through setSortMenuListener.
 * Subclasses can swap the layout, the config, the total-question string and whether an avatar pile
 * is looked up.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.constant.sort.TargetSortItem;
import com.nd.hy.android.sdp.qa.view.IDisplayUserName;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.config.QuestionStatisticsViewConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.event.OnStatisticsEventClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.QuestionSortPopupWindow;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.SortMenuListener;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.PileLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 提问统计布局，支持七种不同的展现模式：
 * <li>在线辅导，对应模式 {@link #MODE_ALL_QUESTION}
 * 注意：如果在线辅导的提问统计布局仅需展示统计数目，则对应模式 为 {@link #MODE_ANSWERS}
 *
 * <li>个人空间，对应模式 {@link #MODE_COURSE_MY_QUESTION}
 * <li>课程答疑，对应模式 {@link #MODE_COURSE_ALL_QUESTION}
 * 注意：如果课程答疑布局仅需展示统计数目，则对应模式 为 {@link #MODE_ANSWERS}
 *
 * <li>我的答疑，对应模式 {@link #MODE_MY_QUESTION}
 * <li>我的回答，对应模式 {@link #MODE_MY_ANSWER}
 * <li>我的关注，对应模式 {@link #MODE_MY_FOLLOW}
 */
public class QuestionStatisticsView extends RelativeLayout implements AbstractQuestionStatisticsView {

    /**
     * The seven mode values are not in the order the names are listed; code compares mode only
     * against these constants, so a value outside them falls to the default or empty branches.
     */
    public static final int MODE_ALL_QUESTION = 1;
    public static final int MODE_ANSWERS = 3;
    public static final int MODE_COURSE_ALL_QUESTION = 7;
    public static final int MODE_COURSE_MY_QUESTION = 2;
    public static final int MODE_MY_ANSWER = 5;
    public static final int MODE_MY_FOLLOW = 6;
    public static final int MODE_MY_QUESTION = 4;

    /**
     * Kept from the constructor and used for strings, colours, popups and avatar loading.
     */
    protected Context context;
    /**
     * 头部头像布局
     */
    protected PileLayout mAvatarLayout;
    /**
     * 头部布局描述
     */
    protected TextView mTvDesc;
    /**
     * 头部所有提问入口布局
     */
    protected TextView mBtnAllQuestionEntrance;
    /**
     * 头部一级过滤按钮
     */
    protected TextView mTvFilterPrimary;
    /**
     * 头部二级过滤按钮
     */
    protected TextView mTvFilterSecondary;
    /**
     * 提问模式
     */
    protected int mode = MODE_ALL_QUESTION;

    /**
     * Supplies the filter open and close icons and the sort item text colour selector; it is built
     * in init before either posted runnable can read it.
     */
    protected QuestionStatisticsViewConfig mStatisticsViewConfig;

    /**
     * Defaults to true, which keeps the all-question entrance hidden in MODE_COURSE_MY_QUESTION
     * until setUserQaLimit(false) is called before setMode.
     */
    protected boolean isUserQaLimit = true;

    /**
     * Read by updateModeView and by the primary sort list in MODE_ALL_QUESTION, so it must be set
     * before setMode and before the primary filter is first tapped.
     */
    protected List<QuestionTarget> mQuestionTargets;

    /**
     * Both popups stay null until their button is first tapped, then live as long as the view.
     */
    protected QuestionSortPopupWindow sortPopupWindowOnPrimaryFilter;
    protected QuestionSortPopupWindow sortPopupWindowOnSecondaryFilter;

    /**
     * Outside listener; receives every item picked from either popup, after the button text has
     * changed.
     */
    protected SortMenuListener sortMenuListener;

    /**
     * 针对属性进行扩展，对应操作的事件响应
     */
    protected OnStatisticsEventClickListener mOnStatisticsEventClickListener;

    /**
     * Every constructor ends in init, so the layout is inflated and the views are found before any
     * setter can run.
     */
    public QuestionStatisticsView(Context context) {
        super(context);
        init(context);
    }

    public QuestionStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 获取根布局，子类可以重写，但对应定义控件的id还是要一致
     */
    protected int getRootLayout() {
        // The layout must define tv_desc, tv_all_question, tv_filter_primary and
        // tv_filter_secondary, plus avatar_layout when hasAvatarLayout returns true, because init
        // calls methods on these views right after finding them.
        return R.layout.ele_qa_view_base_header;
    }

    /**
     * Called from the constructor path, so an override runs before the subclass's own field
     * initialisers.
     */
    protected QuestionStatisticsViewConfig buildStatisticsViewConfig() {
        return new QuestionStatisticsViewConfig();
    }

    protected void init(Context context) {
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        View rootView = LayoutInflater.from(context).inflate(getRootLayout(), this, true);
        mStatisticsViewConfig = buildStatisticsViewConfig();
        // When hasAvatarLayout returns false, mAvatarLayout stays null and every avatar method
        // below returns without drawing.
        if (hasAvatarLayout()) {
            mAvatarLayout = (PileLayout) rootView.findViewById(R.id.avatar_layout);
        }
        mTvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        mBtnAllQuestionEntrance = (TextView) rootView.findViewById(R.id.tv_all_question);
        // The trailing arrow follows reading direction: the left arrow under right-to-left
        // support, the right arrow otherwise; the relative call places it at the end side.
        mBtnAllQuestionEntrance.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                getResources().getDrawable(CommonUtil.isRTLSupport(getContext()) ? R.drawable.ele_qa_general_arrow_left_icon_normal : R.drawable.general_arrow_right_icon_normal), null);
        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // double tap 200 ms apart sends one event.
        RxView.clicks(mBtnAllQuestionEntrance).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mOnStatisticsEventClickListener != null) {
                    mOnStatisticsEventClickListener.onClickEvent("ENTER_COURSE_ALL_QUESTION");
                }
            }
        });

        initFilterView(rootView);
    }

    protected void initFilterView(View rootView) {
        mTvFilterPrimary = (TextView) rootView.findViewById(R.id.tv_filter_primary);
        mTvFilterPrimary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopWindowsOnPrimaryFilter();
            }
        });
        // Hidden at first so the button does not flash in modes that never show it; the posted
        // runnable decides later.
        mTvFilterPrimary.setVisibility(INVISIBLE);
        // The runnable runs from the message queue after construction, so a setMode call made
        // right after creating the view is already seen when mode is checked here.
        mTvFilterPrimary.post(new Runnable() {
            @Override
            public void run() {
                if (mTvFilterPrimary != null) {
                    mTvFilterPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            getResources().getDrawable(mStatisticsViewConfig.filterCloseIcon), null);
                    // Only these four modes turn the button visible here; MODE_COURSE_ALL_QUESTION
                    // is made visible by updateModeView, and the other modes keep it hidden.
                    if (mode == MODE_MY_QUESTION
                            || mode == MODE_MY_ANSWER
                            || mode == MODE_MY_FOLLOW
                            || mode == MODE_ALL_QUESTION) {
                        mTvFilterPrimary.setVisibility(VISIBLE);
                    }
                }
            }
        });
        mTvFilterSecondary = (TextView) rootView.findViewById(R.id.tv_filter_secondary);
        mTvFilterSecondary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopWindowsOnSecondaryFilter();
            }
        });
        // Only the closed icon is set here; the secondary button's visibility is left to the
        // layout and updateModeView.
        mTvFilterSecondary.post(new Runnable() {
            @Override
            public void run() {
                if (mTvFilterSecondary != null) {
                    mTvFilterSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            getResources().getDrawable(mStatisticsViewConfig.filterCloseIcon), null);
                }
            }
        });
    }

    @Override
    public void setUserQaLimit(boolean userQaLimit) {
        isUserQaLimit = userQaLimit;
    }

    @Override
    public void setQuestionTargets(List<QuestionTarget> questionTargets) {
        this.mQuestionTargets = questionTargets;
    }

    @Override
    public void setOnStatisticsEventClickListener(OnStatisticsEventClickListener statisticsEventClickListener) {
        this.mOnStatisticsEventClickListener = statisticsEventClickListener;
    }

    /**
     * Items come from getSortItemForPrimaryFilter on the first tap only, so a later mode or target
     * change does not refresh a popup that already exists.
     */
    protected void showSortPopWindowsOnPrimaryFilter() {
        if (sortPopupWindowOnPrimaryFilter == null) {
            sortPopupWindowOnPrimaryFilter = new QuestionSortPopupWindow(context);
            sortPopupWindowOnPrimaryFilter.initPop(new SortMenuListener() {
                @Override
                public void onSortMenuItemClick(int position, SortItem sortItem) {
                    // The label is changed before the outside listener runs, so the listener sees
                    // the button already showing the choice.
                    mTvFilterPrimary.setText(sortItem.getItemName());
                    if (sortMenuListener != null) {
                        sortMenuListener.onSortMenuItemClick(position, sortItem);
                    }
                }
            }, getSortItemForPrimaryFilter());
            sortPopupWindowOnPrimaryFilter.setSelectorColorRes(mStatisticsViewConfig.sortItemTextColorSelector);
            // Dismissal is the only path that switches the arrow back to the closed icon.
            sortPopupWindowOnPrimaryFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mTvFilterPrimary != null) {
                        mTvFilterPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                getResources().getDrawable(mStatisticsViewConfig.filterCloseIcon), null);
                    }
                }
            });
        }

        if (CommonUtil.isRTLSupport(context)) {
            // Under right-to-left support the popup is nudged 5 dp horizontally from the anchor;
            // otherwise it uses the popup's default placement.
            sortPopupWindowOnPrimaryFilter.showPopupWindow(mTvFilterPrimary, DimenUtils.dip2px(context, -5), 0);
        } else {
            sortPopupWindowOnPrimaryFilter.showPopupWindow(mTvFilterPrimary);
        }

        if (mTvFilterPrimary != null) {
            // The open icon is set after the popup is shown and stays until the dismiss listener
            // resets it.
            mTvFilterPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(mStatisticsViewConfig.filterOpenIcon), null);
        }
    }

    /**
     * Same lazy build, relabel and icon toggling as the primary filter, but with the secondary
     * item list.
     */
    protected void showSortPopWindowsOnSecondaryFilter() {
        if (sortPopupWindowOnSecondaryFilter == null) {
            sortPopupWindowOnSecondaryFilter = new QuestionSortPopupWindow(context);
            sortPopupWindowOnSecondaryFilter.initPop(new SortMenuListener() {
                @Override
                public void onSortMenuItemClick(int position, SortItem sortItem) {
                    mTvFilterSecondary.setText(sortItem.getItemName());
                    if (sortMenuListener != null) {
                        sortMenuListener.onSortMenuItemClick(position, sortItem);
                    }
                }
            }, getSortItemForSecondaryFilter());
            sortPopupWindowOnSecondaryFilter.setSelectorColorRes(mStatisticsViewConfig.sortItemTextColorSelector);
            sortPopupWindowOnSecondaryFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mTvFilterSecondary != null) {
                        mTvFilterSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                getResources().getDrawable(mStatisticsViewConfig.filterCloseIcon), null);
                    }
                }
            });
        }

        if (CommonUtil.isRTLSupport(context)) {
            // The horizontal offset is 10 dp under right-to-left support and 70 dp otherwise, both
            // negative.
            sortPopupWindowOnSecondaryFilter.showPopupWindow(mTvFilterSecondary, -DimenUtils.dip2px(context, 10), 0);
        } else {
            sortPopupWindowOnSecondaryFilter.showPopupWindow(mTvFilterSecondary, -DimenUtils.dip2px(context, 70), 0);
        }

        if (mTvFilterSecondary != null) {
            mTvFilterSecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(mStatisticsViewConfig.filterOpenIcon), null);
        }
    }

    @Override
    public void setSortMenuListener(SortMenuListener listener) {
        this.sortMenuListener = listener;
    }

    @Override
    public void setMode(int mode) {
        // The mode is stored before updateModeView so the switch reads the new value.
        this.mode = mode;
        updateModeView();
    }

    protected void updateModeView() {
        // Only visibility and default labels are set here; the description text waits for
        // updateViewData.
        switch (mode) {
            case MODE_COURSE_ALL_QUESTION: {
                List<SortItem> sortItems = new ArrayList<>();
                // The first item of the course list becomes the default label, matching the first
                // entry the popup will list.
                getSortItemForPrimaryFilterForModeCourseAllQuestion(sortItems);
                if (!sortItems.isEmpty()) {
                    mTvFilterPrimary.setText(sortItems.get(0).getItemName());
                }
                mTvFilterPrimary.setVisibility(VISIBLE);
                mTvFilterSecondary.setVisibility(GONE);
                break;
            }
            case MODE_ALL_QUESTION: {
                // With targets present, the first target names the primary button and the status
                // filter is hidden; with none, the primary keeps its text and the secondary status
                // filter is shown.
                if (mQuestionTargets != null && !mQuestionTargets.isEmpty()) {
                    QuestionTarget target = mQuestionTargets.get(0);
                    if (target != null) {
                        String questionTargetViewText = target.getTargetName();
                        // A target of type school shows the shared all-school string, the same
                        // renaming used for its popup entry.
                        if ("school".equals(target.getType())) {
                            questionTargetViewText = getResources().getString(R.string.ele_qa_academic_all_school);
                        }
                        mTvFilterPrimary.setText(questionTargetViewText);
                    }
                    mTvFilterSecondary.setVisibility(GONE);
                } else {
                    mTvFilterSecondary.setVisibility(VISIBLE);
                }
                break;
            }
            case MODE_COURSE_MY_QUESTION: {
                mTvFilterPrimary.setVisibility(GONE);
                // The all-question entrance appears only when isUserQaLimit is false.
                mBtnAllQuestionEntrance.setVisibility(isUserQaLimit ? GONE : VISIBLE);
                mTvFilterSecondary.setVisibility(GONE);
                if (mAvatarLayout != null) {
                    mAvatarLayout.removeAllViews();
                    // Passes the current user id to the avatar pile, the same call
                    // setCurrentUserAvatar makes.
                    mAvatarLayout.addCircleImageByUrl(context, UCManagerUtil.getUserId());
                }
                break;
            }
            case MODE_MY_QUESTION: {
                // Resets the label to the all string, which is also the first item of this mode's
                // popup list.
                mTvFilterPrimary.setText(getResources().getString(R.string.ele_qa_all));
                mTvFilterSecondary.setVisibility(GONE);
                if (mAvatarLayout != null) {
                    mAvatarLayout.removeAllViews();
                    mAvatarLayout.addCircleImageByUrl(context, UCManagerUtil.getUserId());
                }
                break;
            }
            case MODE_MY_ANSWER: {
                mTvFilterPrimary.setText(getResources().getString(R.string.ele_qa_all));
                mTvFilterSecondary.setVisibility(GONE);
                if (mAvatarLayout != null) {
                    mAvatarLayout.removeAllViews();
                    mAvatarLayout.addCircleImageByUrl(context, UCManagerUtil.getUserId());
                }
                break;
            }
            case MODE_MY_FOLLOW: {
                mTvFilterPrimary.setText(getResources().getString(R.string.ele_qa_all));
                mTvFilterSecondary.setVisibility(GONE);
                if (mAvatarLayout != null) {
                    mAvatarLayout.removeAllViews();
                    mAvatarLayout.addCircleImageByUrl(context, UCManagerUtil.getUserId());
                }
                break;
            }
            case MODE_ANSWERS: {
                // Count-only mode: both filters and the entrance are hidden, leaving avatars and
                // the description.
                mTvFilterPrimary.setVisibility(GONE);
                mTvFilterSecondary.setVisibility(GONE);
                mBtnAllQuestionEntrance.setVisibility(GONE);
            }

        }
    }

    @Override
    public void updateViewData(final int num) {
        // The four personal modes need the current user's name in their text, so the count waits
        // for the name callback.
        if (isNeedGetUserNameSync()) {
            // getUserId must return a decimal number, since Long.parseLong throws
            // NumberFormatException on anything else.
            UCManagerUtil.getUserNameSync(Long.parseLong(UCManagerUtil.getUserId()), new IDisplayUserName() {

                @Override
                public void displayUserName(CharSequence userName) {
                    // num is captured as final so the callback formats the count requested by this
                    // call.
                    updateQuestionCountWithUserName(userName, num);
                }
            });
        } else {
            updateQuestionCount(num);
        }
    }

    protected void updateQuestionCountWithUserName(CharSequence userName, int num) {
        String numString = String.valueOf(num);
        // MODE_COURSE_MY_QUESTION shares the my-question wording.
        switch (mode) {
            case MODE_COURSE_MY_QUESTION:
            case MODE_MY_QUESTION: {
                updateQuestionCountWithUserNameModeMyQuestion(userName, num);
                break;
            }
            case MODE_MY_ANSWER: {
                updateQuestionCountWithUserNameModeMyAnswers(userName, num);
                break;
            }
            case MODE_MY_FOLLOW: {
                updateQuestionCountWithUserNameModeMyFollow(userName, num);
                break;
            }
            default: {
                // For any other mode setTextDesc gets null, which leaves the description
                // unchanged.
                setTextDesc(num, numString, null);
            }
        }
    }

    protected void updateQuestionCountWithUserNameModeMyQuestion(CharSequence userName, int num) {
        String numString = String.valueOf(num);
        // The format string takes the name first and the count second; the count is then
        // highlighted by setTextDesc.
        SpannableStringBuilder str = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_mine_question, userName, numString));
        setTextDesc(num, numString, str);
    }

    protected void updateQuestionCountWithUserNameModeMyAnswers(CharSequence userName, int num) {
        String numString = String.valueOf(num);
        SpannableStringBuilder str = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_mine_answer, userName, numString));
        setTextDesc(num, numString, str);
    }

    protected void updateQuestionCountWithUserNameModeMyFollow(CharSequence userName, int num) {
        String numString = String.valueOf(num);
        SpannableStringBuilder str = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_mine_attention, userName, numString));
        setTextDesc(num, numString, str);
    }

    protected void updateQuestionCount(int num) {
        String numString = String.valueOf(num);
        // The personal modes never reach this switch because isNeedGetUserNameSync sends them down
        // the name path; anything unmatched leaves the description unchanged.
        switch (mode) {
            case MODE_ALL_QUESTION: {
                updateQuestionCountModeAllQuestion(num);
                break;
            }
            case MODE_COURSE_ALL_QUESTION: {
                updateQuestionCountModeCourseAllQuestion(num);
                break;
            }
            case MODE_ANSWERS: {
                updateQuestionCountModeAnswers(num);
                break;
            }
            default: {
                setTextDesc(num, numString, null);
            }
        }
    }

    protected void updateQuestionCountModeCourseAllQuestion(int num) {
        String numString = String.valueOf(num);
        // Uses getAllQuestionStringRes, so a subclass override changes both course and
        // all-question wording at once.
        SpannableStringBuilder str = new SpannableStringBuilder(context.getString(getAllQuestionStringRes(), numString));
        setTextDesc(num, numString, str);
    }

    protected void updateQuestionCountModeAllQuestion(int num) {
        String numString = String.valueOf(num);
        SpannableStringBuilder str = new SpannableStringBuilder(context.getString(getAllQuestionStringRes(), numString));
        setTextDesc(num, numString, str);
    }

    /**
     * 获取问题总数的文案资源
     *
     * @return int
     */
    protected int getAllQuestionStringRes() {
        return R.string.ele_qa_sta_total_question;
    }

    protected void updateQuestionCountModeAnswers(int num) {
        String numString = String.valueOf(num);
        SpannableStringBuilder str = new SpannableStringBuilder(context.getString(R.string.ele_qa_sta_total_answers, numString));
        setTextDesc(num, numString, str);
    }

    protected boolean isNeedGetUserNameSync() {
        // Must list the same modes that updateQuestionCountWithUserName handles, or a personal
        // mode would fall to its default branch.
        return mode == MODE_COURSE_MY_QUESTION
                || mode == MODE_MY_QUESTION
                || mode == MODE_MY_ANSWER
                || mode == MODE_MY_FOLLOW;
    }

    /**
     * Does nothing when the description view is missing or str is null.
     */
    protected void setTextDesc(int num, String numString, SpannableStringBuilder str) {
        if (mTvDesc != null && str != null) {
            // The last occurrence is taken so a digit earlier in the text, such as in a name, is
            // not coloured: if the text were "Tom5 asked 5", with numString "5", start is 11 and
            // end is 12. The format must contain the number, or start is -1 and setSpan rejects
            // the range.
            int start = str.toString().lastIndexOf(numString);
            int end = start + numString.length();
            str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color14)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvDesc.setText(str);
        }
    }

    /**
     * 设置需要显示的头像，按列表倒序添加
     *
     * @param urls String
     */
    @Override
    public void setUsersAvatarReverse(List<String> urls) {
        // Returns before clearing when no pile exists, so no caller has to check hasAvatarLayout.
        if (mAvatarLayout == null) {
            return;
        }
        mAvatarLayout.removeAllViews();
        if (urls != null && urls.size() > 0) {
            // Adds from the end of the list: for [a, b, c] the pile receives c, b, a in that
            // order.
            for (int i = urls.size() - 1; i >= 0; i--) {
                mAvatarLayout.addCircleImageByUrl(context, urls.get(i));
            }
        }
    }

    @Override
    public void setCurrentUserAvatar() {
        if (mAvatarLayout != null) {
            mAvatarLayout.removeAllViews();
            mAvatarLayout.addCircleImageByUrl(context, UCManagerUtil.getUserId());
        }
    }

    /**
     * 扩展属性，兼容需要多级别过滤时的场景。
     *
     * @return List<SortItem>
     */
    public List<SortItem> getSortItemForPrimaryFilter() {
        // A fresh list per call; modes without a case, MODE_ANSWERS and MODE_COURSE_MY_QUESTION,
        // get an empty list.
        List<SortItem> sortItems = new ArrayList<>();
        switch (mode) {
            case MODE_MY_QUESTION: {
                getSortItemForPrimaryFilterForModeMyQuestion(sortItems);
                break;
            }
            case MODE_MY_ANSWER: {
                getSortItemForPrimaryFilterForModeMyAnswer(sortItems);
                break;
            }
            case MODE_ALL_QUESTION: {
                getSortItemForPrimaryFilterForModeAllQuestion(sortItems);
                break;
            }
            case MODE_COURSE_ALL_QUESTION: {
                getSortItemForPrimaryFilterForModeCourseAllQuestion(sortItems);
                break;
            }
            case MODE_MY_FOLLOW: {
                getSortItemForPrimaryFilterForModeMyFollow(sortItems);
                break;
            }
        }
        return sortItems;
    }

    /**
     * 获取 ALL MODE 模式下，默认的 SortItem，即学科列表；学校类型的目标需要特殊处理
     *
     * @param sortItems
     */
    protected void getSortItemForPrimaryFilterForModeAllQuestion(List<SortItem> sortItems) {
        if (sortItems == null) {
            return;
        }
        // Without targets this mode offers the same two items as course mode, newest and hottest.
        if (mQuestionTargets == null || mQuestionTargets.isEmpty()) {
            sortItems.add(new SortItem(context.getString(R.string.ele_qa_newest), 3, null));
            sortItems.add(new SortItem(context.getString(R.string.ele_qa_hottest), 5, null));
        } else {
            for (QuestionTarget questionTarget : mQuestionTargets) {
                if (questionTarget != null) {
                    // Null targets and targets with neither a custom id nor a target id are
                    // skipped, so the list can be shorter than mQuestionTargets.
                    if (!TextUtils.isEmpty(questionTarget.getCustomId()) || !TextUtils.isEmpty(questionTarget.getTargetId())) {
                        SortItem sortItem = TargetSortItem.build(questionTarget);
                        // 学校类型的目标统一显示为全校
                        if ("school".equals(questionTarget.getType())) {
                            sortItem.setItemName(getResources().getString(R.string.ele_qa_academic_all_school));
                        }
                        sortItems.add(sortItem);
                    }
                }
            }
        }
    }

    /**
     * 在课程答疑中，显示：1.最新 2.最热
     *
     * @param sortItems
     */
    protected void getSortItemForPrimaryFilterForModeCourseAllQuestion(List<SortItem> sortItems) {
        if (sortItems == null) {
            return;
        }
        // Two items in fixed order, newest then hottest; updateModeView shows the first as the
        // default label.
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_newest), 3, null));
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_hottest), 5, null));
    }

    protected void getSortItemForPrimaryFilterForModeMyQuestion(List<SortItem> sortItems) {
        if (sortItems == null) {
            return;
        }
        // The three items share the same second argument and differ only in the third: null,
        // false, then true.
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_all), 2, null));
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_waiting_solve), 2, false));
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_has_solved), 2, true));
    }

    protected void getSortItemForPrimaryFilterForModeMyFollow(List<SortItem> sortItems) {
        if (sortItems == null) {
            return;
        }
        // Same three labels and null, false, true pattern as my-question, with this mode's own
        // second argument.
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_all), 6, null));
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_waiting_solve), 6, false));
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_has_solved), 6, true));
    }

    protected void getSortItemForPrimaryFilterForModeMyAnswer(List<SortItem> sortItems) {
        if (sortItems == null) {
            return;
        }
        // Only two entries here: all, then accepted with true as the third argument.
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_all), -1, null));
        sortItems.add(new SortItem(context.getString(R.string.ele_qa_has_accepted), -1, true));
    }

    /**
     * 获取二级过滤列表
     *
     * @return List<SortItem>
     */
    public List<SortItem> getSortItemForSecondaryFilter() {
        List<SortItem> sortItems = new ArrayList<>();
        // Only MODE_ALL_QUESTION has secondary items; every other mode gets an empty list.
        if (mode == MODE_ALL_QUESTION) {
            sortItems.add(new SortItem(context.getString(R.string.ele_qa_all), -1, null));
            sortItems.add(new SortItem(context.getString(R.string.ele_qa_mine_tab_unsolved), -1, false));
            sortItems.add(new SortItem(context.getString(R.string.ele_qa_has_solved), -1, true));
        }
        return sortItems;
    }

    protected boolean hasAvatarLayout() {
        // Subclasses whose layout has no avatar_layout must return false here, since init looks
        // the view up when this is true.
        return true;
    }

    @Override
    public View self() {
        // Lets callers holding only the interface add this view to a hierarchy.
        return this;
    }

}
