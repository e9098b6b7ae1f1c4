/*
 * Feeds RecyclerViewHeaderFooterAdapter from one mixed list: UserExamSession entries become
 * attempt rows, and every other entry is cast to HistoryTipsInfo and shown as a tip row. The
 * activity fills the list with clearData and addData and sets the answer-parse flag, and rows read
 * that flag and the config's pass model each time they are bound. Attempt rows show a score, an
 * accuracy or a waiting status according to mark strategy and status, and pass taps to the
 * OnItemClick given at construction.
 */
package com.nd.sdp.eval.exam.views.online.history.field;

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

import java.util.ArrayList;
import java.util.List;

class OnlineHistoryFieldListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<OnlineHistoryFieldListIntermediary.BaseViewHolder> {

    final private OnItemClick mOnItemClick;
    final private OnlineHistoryFieldListActivity.Config mOnlineHistoryListConfig;
    /**
     * Copied once from the config; rows read this copy, not the config.
     */
    private final int mPassModel;
    /**
     * Backing list for getItemCount, getItem and both holders; setData replaces the reference
     * itself, so later clearData or addData calls change the list that was passed in.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Set from the activity's async flag; rows use it to decide arrow visibility and the activity
     * uses it to decide what a tap does.
     */
    private boolean isUseAnswerParse = false;

    OnlineHistoryFieldListIntermediary(OnlineHistoryFieldListActivity.Config onlineHistoryListConfig
            , OnItemClick onItemClick) {

        mPassModel = onlineHistoryListConfig.getPassModel();
        mOnItemClick = onItemClick;
        mOnlineHistoryListConfig = onlineHistoryListConfig;
    }

    void setData(List<Object> data) {
        mData = data;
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

    public void setUseAnswerParse(boolean isUseAnswerParse) {
        this.isUseAnswerParse = isUseAnswerParse;
    }

    public boolean isUseAnswerParse() {
        return isUseAnswerParse;
    }

    /**
     * View type ids returned by getItemViewType and checked in getViewHolder.
     */
    private static final int TYPE_EXAM = 0;
    private static final int TYPE_TIPS = 1;


    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onPopulateView(int position);
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_EXAM gets a tip holder.
        if (viewType == TYPE_EXAM) {
            return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.eeo_item_period_history, parent, false));
        } else {
            return new TipsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.eeo_item_period_tips, parent, false));
        }


    }

    @Override
    public void populateViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.onPopulateView(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a UserExamSession, null included, is typed as a tip, and
        // TipsViewHolder then casts it to HistoryTipsInfo, so the list should hold only these two
        // kinds.
        if (getData().get(position) instanceof UserExamSession) {
            return TYPE_EXAM;
        } else {
            return TYPE_TIPS;
        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), counts as zero rows.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public Object getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    public interface OnItemClick {
        void onClick(UserExamSession session);
    }

    class SimpleViewHolder extends BaseViewHolder {

        private final RelativeLayout mMainContainer;
        private final TextView mTvCostTime;
        private final TextView mTvSubmitTime;
        private final TextView mTvAccuracyTitle;
        private final TextView mTvResult;
        private final TextView mTvResultUnit;
        private final ImageView mIvArrowView;

        SimpleViewHolder(View itemView) {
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
        public void onPopulateView(int position) {
            final UserExamSession session = ((UserExamSession)getItem(position));
            if (session == null) {
                return;
            }
            showScore(session, session.getUserPaperMark());
            // Cost time is formatted by DateUtils and inserted into the localized cost-time
            // template.
            mTvCostTime.setText(String.format(AppContextUtil.getString(R.string.eeo_history_cost_time), DateUtils.formatRemainTime(AppContextUtil.getContext(), session.getFixCostTime())));
            // The visible label appends the disabled marker when the session is disabled, while
            // the content description uses the start-time label and the bare date without it.
            String startTimeText = TimeUtils.isoToDateString(session.getCreateTime());
            if (!session.isPeriodExamSessionEnable()) {
                startTimeText = startTimeText + AppContextUtil.getString(R.string.eeo_exam_disable);
            }

            mTvSubmitTime.setText(startTimeText);
            mTvSubmitTime.setContentDescription(AppContextUtil.getString(R.string.eeo_start_time) + TimeUtils.isoToDateString(session.getCreateTime()));
            // The arrow is shown exactly when a tap can lead somewhere: always for sessions
            // waiting for autonomous marking, otherwise only when the answer-parse flag is on.
            if(isAutoMark(session) || isUseAnswerParse) {
                mIvArrowView.setVisibility(View.VISIBLE);
            }else {
                mIvArrowView.setVisibility(View.INVISIBLE);
            }
            // A new listener on each bind captures this binding's session, so a recycled row
            // reports the item it shows now.
            mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClick(session);
                    }

                }
            });
        }

        /**
         * Checks run in order: a pending autonomous mark wins over status, then status 2 shows the
         * result, status 1 shows waiting for marking, and any other status hides both fields. For
         * example, pass model 1, status 2 and accuracy 85 show "85" with "%"; pass model 0 shows
         * the score formatted to one decimal place with the score unit.
         */
        private void showScore(UserExamSession session, UserPaperMark userPaperMark) {
            boolean isAutonomousMarkStrategy = false;
            if (userPaperMark != null) {
                MarkStrategy markStrategy = userPaperMark.getMarkStrategy();
                if (markStrategy != null && markStrategy.getSubjectiveMarkStrategy() == 2) {
                    isAutonomousMarkStrategy = true;
                }
            }
            // Same test as isAutoMark: strategy 2 with no subjective score yet.
            if (isAutonomousMarkStrategy && session.getSubjectiveScore() == null) {
                mTvResult.setVisibility(View.GONE);
                mTvResultUnit.setVisibility(View.VISIBLE);
                mTvResultUnit.setText(R.string.eeo_status_wait_for_autonomous_mark);
                return;
            }

            if (session.getStatus() == 2) {
                String resultText;
                String resultUnitText;

                // pass models 1 and 2 show accuracy, others show the score
                if (mPassModel == 1 || mPassModel == 2) {
                    mTvAccuracyTitle.setVisibility(View.VISIBLE);
                    resultText = String.valueOf(session.getAccuracy());
                    resultUnitText = "%";
                    mTvResult.setContentDescription(resultText + "%");
                    // The unit view is hidden from accessibility because the result's description
                    // already ends in "%".
                    AccessibilityUtils.setNoAccessibility(mTvResultUnit);
                } else {
                    mTvAccuracyTitle.setVisibility(View.GONE);
                    resultText = NumberUtil.decimalFormatScore(session.getScore(), 1);
                    resultUnitText = AppContextUtil.getString(R.string.eeo_score_unit);
                    mTvResult.setContentDescription(AppContextUtil.getString(R.string.eeo_score) + resultText);
                }

                mTvResult.setVisibility(View.VISIBLE);
                mTvResultUnit.setVisibility(View.VISIBLE);
                mTvResult.setText(resultText);
                mTvResultUnit.setText(resultUnitText);
                // Pass/fail colouring applies to every pass model except 2.
                if (mPassModel != 2) {
                    mTvResult.setTextColor(AppContextUtil.getColor(session.isPassed() ? R.color.eeo_color20 : R.color.eeo_color16));
                }
            } else if (session.getStatus() == 1) {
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

    private void populateView(SimpleViewHolder viewHolder, UserExamSession session) {

    }

    /**
     * True when subjective questions use strategy 2 and no subjective score exists yet.
     */
    public static boolean isAutoMark(UserExamSession session) {
        // A null session counts as not waiting for autonomous marking.
        boolean isAutonomousMarkStrategy = false;
        if (session == null) {
            return false;
        }
        UserPaperMark userPaperMark = session.getUserPaperMark();
        if (userPaperMark != null) {
            MarkStrategy markStrategy = userPaperMark.getMarkStrategy();
            if (markStrategy != null && markStrategy.getSubjectiveMarkStrategy() == 2) {
                isAutonomousMarkStrategy = true;
            }
        }
        // Both parts must hold: a strategy-2 session that already has a subjective score is
        // handled as an ordinary attempt.
        return (isAutonomousMarkStrategy && session.getSubjectiveScore() == null);
    }


    private class TipsViewHolder extends BaseViewHolder {

        private final TextView mTvTips;

        public TipsViewHolder(View itemView) {
            super(itemView);
            mTvTips = (TextView) itemView.findViewById(R.id.tv_tips);

        }

        @Override
        public void onPopulateView(int position) {
            // The cast matches getItemViewType, which sends only non-UserExamSession entries to
            // this holder.
            HistoryTipsInfo info = (HistoryTipsInfo) getData().get(position);
            mTvTips.setText(info.getTips());
        }
    }

}
