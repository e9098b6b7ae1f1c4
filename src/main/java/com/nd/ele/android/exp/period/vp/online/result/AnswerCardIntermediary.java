/*
 * Adapts a flat list of answer card entries to a RecyclerView through the header/footer adapter's
 * intermediary interface. addData flattens the subs of each ResultAnswerCardInfo into one list.
 * populateViewHolder draws each entry either as a "more" cell (type 1) or as a numbered cell. A
 * numbered cell's background drawable level and text colour come from the entry's status and the
 * session state. Tapping a cell opens the standard analysis container at that question, but only
 * when the session state is 2 and analysis is allowed; otherwise a toast is shown. Session state,
 * ids and Q&A options live in fields set through a constructor or setters, and the click handler
 * reads them when the tap happens.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.eval.exam.widget.CommonToast;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.director.OnlineDramaAnalyseDirector;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.sdp.eval.exam.views.result.ResultAnswerCardInfo;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerCardIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AnswerCardIntermediary.ComViewHolder> {
    public static final int PAGE_SIZE = 11;
    public static final int ANSWER_CARD_COLUMN = 6;
    private final Context mContext;
    private int mUserExamSessionState;
    private boolean mCanAnalyse;
    private String mSessionId;
    private String mExamName;
    private int mResultMode;
    private String mUserPaperAnswerId;

    private String mOnlineExamId;
    private boolean mShowSubQuestion;
    private boolean mCollectQuestion;
    private boolean mIsShowQa;
    private Map<String, String> mQaParam;

    /**
     * One cell per element. addData appends to this list and clearData empties it; it starts
     * empty, never null.
     */
    private List<ResultAnswerCardInfo.Sub> mData = new ArrayList<>();

    /**
     * Leaves session state at 0, analysis off and every id null. Taps then reach only the toast in
     * the outer else branch until the setters supply real values.
     */
    public AnswerCardIntermediary(Context context, int resultMode) {
        mContext = context;
        mResultMode = resultMode;
    }

    public AnswerCardIntermediary(Context context, int userExamSessionState, boolean canAnalyse, String sessionId, String examName, int resultMode, String onlineExamId, String userPaperAnswerId) {
        mContext = context;
        mUserExamSessionState = userExamSessionState;
        mCanAnalyse = canAnalyse;
        mSessionId = sessionId;
        mExamName = examName;
        mResultMode = resultMode;
        mOnlineExamId = onlineExamId;
        mUserPaperAnswerId = userPaperAnswerId;
    }

    public void setUserExamSessionState(int userExamSessionState) {
        mUserExamSessionState = userExamSessionState;
    }

    public void setUserPaperAnswerId(String userPaperAnswerId) {
        mUserPaperAnswerId = userPaperAnswerId;
    }

    public void setCanAnalyse(boolean canAnalyse) {
        mCanAnalyse = canAnalyse;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setExamName(String examName) {
        mExamName = examName;
    }

    public void setOnlineExamId(String onlineExamId) {
        mOnlineExamId = onlineExamId;
    }

    public void setResultMode(int resultMode) {
        mResultMode = resultMode;
    }

    public void setIsShowQa(boolean isShowQa) {
        mIsShowQa = isShowQa;
    }


    public void setQaParam(Map<String, String> qaParam) {
        mQaParam = qaParam;
    }

    private List<ResultAnswerCardInfo.Sub> getData() {
        return mData;
    }

    public void setShowSubQuestion(boolean showSubQuestion) {
        this.mShowSubQuestion = showSubQuestion;
    }

    public void setCollectQuestion(boolean collectQuestion) {
        mCollectQuestion = collectQuestion;
    }

    /**
     * A null list is ignored. Entries are appended, not replaced, so adding the same data twice
     * doubles the cells; call clearData first to reload.
     */
    public void addData(List<ResultAnswerCardInfo> data) {
        if (data == null) return;

        for (ResultAnswerCardInfo iter : data) {
            mData.addAll(iter.getSubs());
        }
    }

    public void clearData() {
        mData.clear();
    }


    @Override
    public ComViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because the RecyclerView adds the item view
        // itself.
        return new ComViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_answer_card_num, parent, false));
    }

    @Override
    public void populateViewHolder(ComViewHolder holder, int position) {
        final ResultAnswerCardInfo.Sub sub = getItem(position);


        int viewType = sub.getType();

        // Type 1 is the "more" cell: background only. Clearing the text removes a number left on a
        // recycled holder.
        if (viewType == 1) {
            holder.mTvNum.setBackgroundResource(R.drawable.ele_exp_ped_answer_card_more);
            holder.mTvNum.setText("");
        } else if (viewType == 0) {
            // 背景层级：1 表示未作答/普通样式
            int status = sub.getStatus();
            int level;
            // Maps status to a drawable level. Status 0 gives level 7 when the session state is 2
            // and level 1 otherwise. Status 2 gives 5, statuses 3 and 5 give 7, and anything else
            // gives 1. For example, status 0 in session state 2 yields level 7 and the darker text
            // colour.
            switch (status) {
                case 0:
                    if (mUserExamSessionState == 2) {
                        level = 7;
                    } else {
                        level = 1;
                    }
                    break;
                case 2:
                    level = 5;
                    break;
                case 3:
                    level = 7;
                    break;
                case 5:
                    level = 7;
                    break;
                default:
                    level = 1;
                    break;
            }

            holder.mTvNum.setBackgroundResource(R.drawable.ele_exp_core_selector_card_item);
            // The level must be set after setBackgroundResource, because that call installs a new
            // drawable and the level applies to that instance.
            holder.mTvNum.getBackground().setLevel(level);
            holder.mTvNum.setText(getName(sub));

            int maxFontSize = mContext.getResources().getDimensionPixelSize(com.nd.ele.android.exp.core.R.dimen.fontsize4);
            int minFontSize = mContext.getResources().getDimensionPixelSize(com.nd.ele.android.exp.core.R.dimen.ele_exp_core_auto_text_size_min);
            // Auto-size text between the two dimens in 1px steps, so wider range labels such as
            // "12-15" shrink to fit the cell.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.mTvNum, minFontSize, maxFontSize, 1, TypedValue.COMPLEX_UNIT_PX);
            // Only level 1 uses colour20; every other level uses colour7.
            int textCol = level == 1 ? R.color.ele_exp_color20 : R.color.ele_exp_color7;
            holder.mTvNum.setTextColor(mContext.getResources().getColor(textCol));
        }

        // A new listener on every bind replaces the one left by recycling and captures this
        // position's sub. The session state, analysis flag and session id are read from the fields
        // at tap time, so setter changes after binding take effect.
        holder.mTvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are filtered out here, before any screen is launched.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }

                numButtonClick(mUserExamSessionState, mCanAnalyse, mSessionId, sub);

            }
        });

        holder.mTvNum.setTag(sub);


    }

    /**
     * subIndex is zero-based. With subIndex 4 and subCount 3 the label is "5-7"; with subCount 1
     * or 0 it is "5".
     */
    public String getName(ResultAnswerCardInfo.Sub sub) {
        int subCount = sub.getSubCount();
        int subIndex = sub.getSubIndex();
        String name;
        if (subCount > 1) {
            name = String.valueOf(subIndex + 1) + "-" + String.valueOf(subIndex + subCount);
        } else {
            name = String.valueOf(subIndex + 1);
        }
        return name;
    }

    /**
     * Opens analysis only when the session state is exactly 2 and analysis is allowed. The other
     * launch settings (Q&A, ids, result mode, sub-question and collect flags) come from fields,
     * not parameters.
     */
    private void numButtonClick(int userSessionState, boolean canAnalyse, final String sessionId, ResultAnswerCardInfo.Sub sub) {
        if (userSessionState == 2) {
            if (canAnalyse) {
                // The floating buttons show feedback, never marking, and Q&A only as set by
                // setIsShowQa, with setQaParam's map passed through.
                ExpFloatBtnConfig.Builder builder = new ExpFloatBtnConfig.Builder()
                        .setShowFeedback(true)
                        .setShowQa(mIsShowQa)
                        .setShowMark(false)
                        .setQaParam(mQaParam);
                BusinessFragmentConfig businessFragmentConfig = new BusinessFragmentConfig();
                businessFragmentConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);

                // Exam name, online exam id and session id are handed to OnlineBusinessFragment
                // inside the analysis container.
                MapScriptable params = new MapScriptable<>();
                params.put("exam_name", mExamName);
                params.put("online_exam_id", mOnlineExamId);
                params.put("session_id", sessionId);
                businessFragmentConfig.setFragmentParams(params);
                // Locates the tapped question by id, and opens the answer card directly when the
                // tapped cell is the type-1 "more" cell.
                StandardAnalyseContainerActivity.launch(mContext, new StandardAnalyseContainerConfig.Builder()
                        .setSessionId(sessionId)
                        .setShowSubQuestion(mShowSubQuestion)
                        .setCollectQuestion(mCollectQuestion)
                        .setOnlineExamId(mOnlineExamId)
                        .setUserPaperAnswerId(mUserPaperAnswerId)
                        .setDramaDirectorClass(OnlineDramaAnalyseDirector.class)
                        .setBusinessFragmentConfig(businessFragmentConfig)
                        .setLocationQuestionId(sub.getQuestionId())
                        .setShowAnswerCard(sub.getType() == 1)
                        .setFloatBtnConfig(builder.build())
                        .setExamName(mExamName)
                        .setResultMode(mResultMode)
                        .build());
            } else {
                showToast(R.string.ele_exp_ped_not_analyse);
            }
        } else {
            showToast(R.string.ele_exp_ped_un_sore);
        }
    }

    private void showToast(int resId) {
        CommonToast.show(mContext, resId);
    }


    @Override
    public int getItemViewType(int position) {
        // Always a single view type; the "more" and numbered cells differ only in how
        // populateViewHolder draws them.
        return 0;
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }


    @Override
    public ResultAnswerCardInfo.Sub getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    /**
     * Holds the one TextView that shows the number or the "more" background and receives the tap.
     */
    class ComViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvNum;

        ComViewHolder(View itemView) {
            super(itemView);
            mTvNum = itemView.findViewById(R.id.tv_answer_card_item);
        }
    }
}
