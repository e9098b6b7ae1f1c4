/*
 * Turns a mixed list of exam-history rows into RecyclerView items through the header/footer
 * adapter's intermediary contract. getItemViewType picks a row type from each element's runtime
 * class: SessionInfo, UserExamSession or HistoryTipsInfo, and any other element becomes a "more"
 * row. getViewHolder inflates the holder for that type, and populateViewHolder hands the position
 * to the holder, which reads the same element back from the shared mData list. Exam rows show an
 * accuracy or score, or a marking status, depending on the pass model and the mark strategy. Taps
 * on exam rows and "more" rows are passed to the optional OnItemClick callback.
 */
package com.nd.sdp.eval.exam.views.online.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.eval.exam.model.MarkStrategy;
import com.nd.sdp.eval.exam.model.UserExamSession;
import com.nd.sdp.eval.exam.model.UserPaperMark;
import com.nd.sdp.eval.exam.utils.AccessibilityUtils;
import com.nd.sdp.eval.exam.utils.DateUtils;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.sdp.eval.exam.views.online.history.model.HistoryTipsInfo;
import com.nd.sdp.eval.exam.views.online.history.model.SessionInfo;

import java.util.ArrayList;
import java.util.List;

class OnlineHistoryListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<OnlineHistoryListIntermediary.BaseViewHolder> {

    /**
     * The values only need to be distinct; TYPE_MORE is the fallback in getItemViewType and the
     * default branch in getViewHolder.
     */
    private static final int TYPE_SESSION = 1;
    private static final int TYPE_EXAM = 2;
    private static final int TYPE_MORE = 3;
    private static final int TYPE_TIPS = 4;

    /**
     * Every holder indexes this list by adapter position. It starts as an empty ArrayList so
     * clearData and addData work before setData is called.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Taken from the config once, at construction. With 1 or 2 an exam row shows accuracy as a
     * percentage, and with any other value it shows a score; with 2 the pass/fail text colour is
     * also skipped.
     */
    private final int mPassModel;
    /**
     * May be null; both click listeners check it before calling.
     */
    private final OnItemClick mOnItemClick;
    /**
     * 是否启用练习解析
     */
    private boolean isUseAnswerParse = false;

    private final OnlineHistoryListActivity.Config mOnlineHistoryListConfig;

    OnlineHistoryListIntermediary(OnlineHistoryListActivity.Config config, OnItemClick mOnItemClick) {
        this.mPassModel = config.getPassModel();
        this.mOnItemClick = mOnItemClick;
        mOnlineHistoryListConfig = config;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later clearData and addData change
     * that list, and it must support clear and addAll.
     */
    void setData(List<Object> data) {
        this.mData = data;
    }

    List<Object> getData() {
        return mData;
    }

    void clearData() {
        mData.clear();
    }

    void addData(List<Object> data) {
        mData.addAll(data);
    }

    /**
     * Only affects exam rows bound after the call, through the arrow visibility check in
     * ExamViewHolder.
     */
    public void setUseAnswerParse(boolean useAnswerParse) {
        isUseAnswerParse = useAnswerParse;
    }

    public boolean isUseAnswerParse() {
        return isUseAnswerParse;
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // With sessions hidden, session elements still take their positions but get an empty
        // layout, so adapter positions stay aligned with mData.
        if (viewType == TYPE_SESSION) {
            if (mOnlineHistoryListConfig.isShowSession()) {
                return new SessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eeo_item_period_session, parent, false));
            } else {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eeo_empty_view_holder, parent, false));
            }
        } else if (viewType == TYPE_EXAM) {
            return new ExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eeo_item_period_history, parent, false));
        } else if (viewType == TYPE_TIPS) {
            return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eeo_item_period_tips, parent, false));
        } else {
            return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eeo_item_period_history_more, parent, false));
        }
    }

    @Override
    public void populateViewHolder(BaseViewHolder holder, int position) {
        // The holder class always matches the element class, because both come from
        // getItemViewType for the same position.
        holder.onPopulateView(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order, and an element matching none of them is reported as
        // TYPE_MORE, whose holder casts it to String.
        Object temp = getData().get(position);
        if (temp instanceof SessionInfo) {
            return TYPE_SESSION;
        } else if (temp instanceof UserExamSession) {
            return TYPE_EXAM;
        }else if (temp instanceof HistoryTipsInfo){
            return TYPE_TIPS;
        }
        return TYPE_MORE;
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public Object getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    /**
     * Declared as an inner (non-static) class so every subclass can reach getData and
     * mOnItemClick.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onPopulateView(int position);
    }

    private class SessionViewHolder extends BaseViewHolder {

        private final TextView mTvFieldTime;
        private final TextView mTvPassStatus;

        public SessionViewHolder(View view) {
            super(view);
            mTvFieldTime = (TextView) view.findViewById(R.id.tv_filed_time);
            mTvPassStatus = (TextView) view.findViewById(R.id.tv_pass_status);
        }

        @Override
        public void onPopulateView(int position) {
            SessionInfo sessionInfo = (SessionInfo) getData().get(position);
            // Shows the session period as its start and end times, formatted to minutes and filled
            // into the eeo_time_to_time string.
            mTvFieldTime.setText(AppContextUtil.getString(R.string.eeo_time_to_time, TimeUtils.dateToYMDhhmmString(sessionInfo.getStartTime()), TimeUtils.dateToYMDhhmmString(sessionInfo.getEndTime())));
            // A null result means no pass result exists, so the label is hidden. Otherwise pass
            // uses eeo_color20 and fail uses eeo_color16, the same pair used for exam score text.
            if (sessionInfo.isPassed() == null) {
                mTvPassStatus.setVisibility(View.GONE);
            } else {
                mTvPassStatus.setVisibility(View.VISIBLE);
                mTvPassStatus.setText(sessionInfo.isPassed() ? R.string.eeo_pass : R.string.eeo_not_pass);
                mTvPassStatus.setBackgroundColor(AppContextUtil.getColor(sessionInfo.isPassed() ? R.color.eeo_color20 : R.color.eeo_color16));
            }
        }
    }

    private class EmptyViewHolder extends BaseViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onPopulateView(int position) {
            // ui empty view
        }
    }

    /**
     * 历史列表内容
     */
    class ExamViewHolder extends BaseViewHolder {

        private final RelativeLayout mMainContainer;
        private final TextView mTvCostTime;
        private final TextView mTvSubmitTime;
        private final TextView mTvAccuracyTitle;
        private final TextView mTvResult;
        private final TextView mTvResultUnit;
        private final ImageView mIvArrowView;

        ExamViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mTvCostTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submit_time);
            mTvAccuracyTitle = (TextView) itemView.findViewById(R.id.tv_accuracy_title);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvResultUnit = (TextView) itemView.findViewById(R.id.tv_result_unit);
            mIvArrowView = (ImageView) itemView.findViewById(R.id.iv_more);

        }

        @Override
        public void onPopulateView(final int position) {
            final UserExamSession examSession = (UserExamSession) getData().get(position);
            if (examSession  == null) {
                return;
            }

            // Binds the result area first, then the cost time, submit time, arrow and click
            // listener.
            showScore(examSession, examSession.getUserPaperMark());

            mTvCostTime.setText(String.format(AppContextUtil.getString(R.string.eeo_history_cost_time),
                    DateUtils.formatRemainTime(AppContextUtil.getContext(), examSession.getFixCostTime())));

            String submitTime = TimeUtils.isoToDateString(examSession.getCreateTime());
            // The disabled suffix is added only to the visible text; the content description below
            // uses the start-time label and the bare date.
            if (!examSession.isPeriodExamSessionEnable()) {
                submitTime = submitTime + AppContextUtil.getString(R.string.eeo_exam_disable);
            }
            mTvSubmitTime.setText(submitTime);
            mTvSubmitTime.setContentDescription(AppContextUtil.getString(R.string.eeo_start_time) + TimeUtils.isoToDateString(examSession.getCreateTime()));

            // The arrow is shown when the session waits for autonomous marking or answer parsing
            // is enabled. INVISIBLE rather than GONE keeps the row layout the same width.
            if (isAutoMark(examSession) || isUseAnswerParse) {
                mIvArrowView.setVisibility(View.VISIBLE);
            } else {
                mIvArrowView.setVisibility(View.INVISIBLE);
            }

            // The listener is set again on each bind so that a recycled view reports the session
            // it now shows, not an earlier one.
            mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClick(examSession);
                    }
                }
            });
        }

        private void showScore(UserExamSession examSession, UserPaperMark userPaperMark) {
            // Clears any description left from a previous bind of this recycled holder; only the
            // waiting-for-mark branch sets it again.
            mTvResultUnit.setContentDescription(null);
            boolean isAutonomous = false;
            if (userPaperMark != null) {
                MarkStrategy markStrategy = userPaperMark.getMarkStrategy();
                if (markStrategy != null && markStrategy.getSubjectiveMarkStrategy() == 2) {
                    isAutonomous = true;
                }
            }

            // When subjective marking uses strategy 2 and no subjective score exists yet, the
            // "waiting for autonomous mark" text replaces any score, whatever the status. This is
            // the same test as isAutoMark.
            if (isAutonomous && examSession.getSubjectiveScore() == null) {
                mTvResult.setVisibility(View.GONE);
                mTvResultUnit.setVisibility(View.VISIBLE);
                mTvResultUnit.setText(R.string.eeo_status_wait_for_autonomous_mark);
                return;
            }

            // status 2: marked, status 1: waiting for marking
            if (examSession.getStatus() == 2) {
                String result;
                String resultUnit;
                // For example, with pass model 1 and accuracy 85 the row shows "85" with unit "%",
                // and the unit view is removed from accessibility because the value's description
                // already says "85%". With pass model 0 it shows the score from
                // NumberUtil.decimalFormatScore, followed by the localized score unit.
                if (mPassModel == 1 || mPassModel == 2) {
                    mTvAccuracyTitle.setVisibility(View.VISIBLE);
                    result = String.valueOf(examSession.getAccuracy());
                    resultUnit = "%";
                    mTvResult.setContentDescription(result + "%");
                    AccessibilityUtils.setNoAccessibility(mTvResultUnit);
                } else {
                    mTvAccuracyTitle.setVisibility(View.GONE);
                    result = NumberUtil.decimalFormatScore(examSession.getScore(), 1);
                    resultUnit = AppContextUtil.getString(R.string.eeo_score_unit);
                    mTvResult.setContentDescription(AppContextUtil.getString(R.string.eeo_score) + result);
                }

                mTvResult.setVisibility(View.VISIBLE);
                mTvResultUnit.setVisibility(View.VISIBLE);
                mTvResult.setText(result);
                mTvResultUnit.setText(resultUnit);

                // With pass model 2 the text colour is not set from the pass result.
                if (mPassModel != 2) {
                    mTvResult.setTextColor(AppContextUtil.getColor(examSession.isPassed() ? R.color.eeo_color20 : R.color.eeo_color16));
                }
            } else if (examSession.getStatus() == 1) {
                mTvResult.setVisibility(View.GONE);
                mTvResultUnit.setVisibility(View.VISIBLE);
                mTvResultUnit.setText(R.string.eeo_status_wait_for_mark);
                mTvResultUnit.setContentDescription(AppContextUtil.getString(R.string.eeo_score) + AppContextUtil.getString(R.string.eeo_status_wait_for_mark));
            } else {
                mTvResult.setVisibility(View.GONE);
                mTvResultUnit.setVisibility(View.GONE);
            }
        }

    }

    private class MoreViewHolder extends BaseViewHolder {

        private final TextView mTvMore;

        public MoreViewHolder(View itemView) {
            super(itemView);
            mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
        }

        @Override
        public void onPopulateView(final int position) {
            // A "more" row's element is the online exam session id string, which a tap passes to
            // goHistoryFieldPage.
            final String onlineExamSessionId = (String) getData().get(position);
            mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClick != null) {
                        mOnItemClick.goHistoryFieldPage(onlineExamSessionId);
                    }
                }
            });
        }
    }

    private class TipsViewHolder extends BaseViewHolder {

        private final TextView mTvTips;

        public TipsViewHolder(View itemView) {
            super(itemView);
            mTvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void onPopulateView(final int position) {
            HistoryTipsInfo historyTipsInfo = (HistoryTipsInfo) getData().get(position);
            // Shows the tips text stored in the element unchanged.
            mTvTips.setText(historyTipsInfo.getTips());
        }
    }

    /**
     * Static so it can be used without a holder. A null session gives false, and only the
     * combination of subjective mark strategy 2 with a null subjective score gives true; for
     * example, strategy 2 with a subjective score of 0 gives false.
     */
    public static boolean isAutoMark(UserExamSession userExamSession) {
        if (userExamSession == null) {
            return false;
        }

        boolean isAutonomous = false;
        UserPaperMark userPaperMark = userExamSession.getUserPaperMark();
        if (userPaperMark != null) {
            MarkStrategy markStrategy = userPaperMark.getMarkStrategy();
            if (markStrategy != null && markStrategy.getSubjectiveMarkStrategy() == 2) {
                isAutonomous = true;
            }
        }

        return isAutonomous && userExamSession.getSubjectiveScore() == null;
    }

    /**
     * onClick receives the session bound to a tapped exam row, and goHistoryFieldPage receives the
     * session id string of a tapped "more" row.
     */
    public interface OnItemClick {
        void onClick(UserExamSession examSession);

        void goHistoryFieldPage(String onlineExamSessionId);
    }
}
