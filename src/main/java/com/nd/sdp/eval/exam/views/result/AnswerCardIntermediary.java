/*
 * Fills a RecyclerView answer card through the header-footer adapter's intermediary interface. The
 * cells come from ResultAnswerCardInfo groups that addData flattens into one list, dropping their
 * titles. Each bound cell shows a numbered question with a background level chosen from its mark
 * status, or a "more" cell for the answer-card entry. A click checks the session state and whether
 * analysis is allowed. It then either shows a toast or opens the standard analysis screen, which
 * is configured from the fields set through the constructors and setters. The click handler reads
 * those fields when the click happens, so changing them later still affects cells that are already
 * bound.
 */
package com.nd.sdp.eval.exam.views.result;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.period.director.OnlineDramaAnalyseDirector;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.sdp.eval.exam.widget.CommonToast;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ComViewHolder is the inner holder type, so every cell is bound through its single TextView.
 */
public class AnswerCardIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AnswerCardIntermediary.ComViewHolder> {

    private final Context mContext;
    private String mSessionId;
    /**
     * The value 2 is the only state that lets a click proceed. It also switches unanswered cells
     * (status 0) to level 7.
     */
    private int mUserExamSessionState;
    private String mExamName;
    private String mOnlineExamId;
    private boolean mIsShowQa;
    /**
     * Passed as given to the floating-button config; it may stay null if setQaParam is never
     * called.
     */
    private Map<String, String> mQaParam;
    private boolean mCanAnalyse;
    private int mResultMode;
    private boolean mCollectQuestion;
    private boolean mShowSubQuestion;
    /**
     * A flat list of all cells across every part, in the order they were added. It is never null,
     * so the null checks in the count and item methods never trigger.
     */
    private final List<ResultAnswerCardInfo.Sub> mData = new ArrayList<>();
    public static final int ANSWER_CARD_COLUMN = 6;
    /**
     * ResultAnswerCardInfo stops adding question cells once this count is reached and appends one
     * answer-card cell after them.
     */
    public final static int PAGE_SIZE = 11;
    private String mUserPaperAnswerId;

    /**
     * Only context and mode are set here. State stays 0 until setUserExamSessionState(2) is
     * called, so before that every click only shows the not-scored toast.
     */
    public AnswerCardIntermediary(Context context, int resultMode) {
        this.mContext = context;
        this.mResultMode = resultMode;
    }

    public AnswerCardIntermediary(Context context, int userExamSessionState, boolean canAnalyse, String sessionId, String examName,
                                   int resultMode, String onlineExamId, String userPaperAnswerId) {
        this.mContext = context;
        this.mUserExamSessionState = userExamSessionState;
        this.mCanAnalyse = canAnalyse;
        this.mSessionId = sessionId;
        this.mExamName = examName;
        this.mResultMode = resultMode;
        this.mOnlineExamId = onlineExamId;
        this.mUserPaperAnswerId = userPaperAnswerId;
    }

    public void setUserExamSessionState(int userExamSessionState) {
        this.mUserExamSessionState = userExamSessionState;
    }

    public void setCanAnalyse(boolean canAnalyse) {
        this.mCanAnalyse = canAnalyse;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public void setExamName(String examName) {
        this.mExamName = examName;
    }

    public void setOnlineExamId(String onlineExamId) {
        this.mOnlineExamId = onlineExamId;
    }

    public void setResultMode(int resultMode) {
        this.mResultMode = resultMode;
    }

    public void setIsShowQa(boolean isShowQa) {
        this.mIsShowQa = isShowQa;
    }

    public void setQaParam(Map<String, String> qaParam) {
        this.mQaParam = qaParam;
    }

    private List<ResultAnswerCardInfo.Sub> getData() {
        return mData;
    }

    public void setShowSubQuestion(boolean showSubQuestion) {
        this.mShowSubQuestion = showSubQuestion;
    }

    public void setCollectQuestion(boolean collectQuestion) {
        this.mCollectQuestion = collectQuestion;
    }

    /**
     * Appends and does not replace, so call clearData first when reloading. A null list is
     * ignored, but each entry must return a non-null sub list, because addAll rejects null.
     */
    public void addData(List<ResultAnswerCardInfo> data) {
        if (data == null) {
            return;
        }
        for (ResultAnswerCardInfo resultAnswerCardInfo : data) {
            mData.addAll(resultAnswerCardInfo.getSubs());
        }
    }

    public void clearData() {
        mData.clear();
    }

    @Override
    public ComViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ComViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eeo_item_answer_card_num, parent, false));
    }

    @Override
    public void populateViewHolder(ComViewHolder holder, int position) {
        // getItem uses List.get, so the position must lie inside the list size.
        final ResultAnswerCardInfo.Sub sub = getItem(position);
        switch (sub.getType()) {
            case ResultAnswerCardInfo.Sub.QUESTION: {


                int status = sub.getStatus();
                // 根据题目状态决定背景等级
                int level;
                // Status to level: 2 gives 5, 3 and 5 give 7, and 0 gives 7 only when the session
                // state is 2, otherwise 1. Any other status gives 1.
                switch (status) {
                    case 2:
                        level = 5;
                        break;
                    case 3:
                        level = 7;
                        break;
                    case 0:
                        if (mUserExamSessionState == 2) {
                            level = 7;
                        } else {
                            level = 1;
                        }
                        break;
                    case 5:
                        level = 7;
                        break;
                    default:
                        level = 1;
                }

                // Holders are recycled and the answer-card branch sets a different drawable, so
                // every question bind has to restore the selector before applying the level.
                holder.mTvNum.setBackgroundResource(R.drawable.ele_exp_core_selector_card_item);
                holder.mTvNum.getBackground().setLevel(level);
                holder.mTvNum.setText(getName(sub));
                int maxFontSize = mContext.getResources().getDimensionPixelSize(com.nd.ele.android.exp.core.R.dimen.fontsize4);
                int minFontSize = mContext.getResources().getDimensionPixelSize(com.nd.ele.android.exp.core.R.dimen.ele_exp_core_auto_text_size_min);
                // Text shrinks in 1px steps from fontsize4 down to the minimum, so a range label
                // such as "12-14" can still fit the cell.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.mTvNum, minFontSize, maxFontSize, 1, TypedValue.COMPLEX_UNIT_PX);
                // Only level 1 uses color20; every other level, including 5 and 7, uses color7.
                if (level == 1) {
                    holder.mTvNum.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color20));
                } else {
                    holder.mTvNum.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color7));
                }
                break;
            }
            // Answer-card cells get the "more" background and no text. A click on one opens analysis with
            // the answer card shown and no question to locate.
            case ResultAnswerCardInfo.Sub.ANSWER_CARD:
                holder.mTvNum.setBackgroundResource(R.drawable.eeo_answer_card_more);
                holder.mTvNum.setText("");
                break;
        }
        // The listener is replaced on every bind and captures this position's sub, so a recycled
        // view never opens the previous cell.
        holder.mTvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are filtered by FastClickUtil using the view id.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                numButtonClick(mUserExamSessionState, mCanAnalyse, mSessionId, sub);
            }
        });
        holder.mTvNum.setTag(sub);
    }

    @Override
    public int getItemCount() {
        // Every cell has view type 0 and uses the same layout.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public ResultAnswerCardInfo.Sub getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        return 0;
    }

    /**
     * subIndex is zero-based and subCount is the number of numbered positions the cell covers.
     * Example: subIndex 3 and subCount 2 give "4-5", while subIndex 3 and subCount 1 give "4".
     */
    public String getName(ResultAnswerCardInfo.Sub sub) {
        int subCount = sub.getSubCount();
        int subIndex = sub.getSubIndex();
        if (subCount > 1) {
            return (subIndex + 1) + "-" + (subIndex + subCount);
        }
        return String.valueOf(subIndex + 1);
    }

    /**
     * Checks run in order: a state other than 2 shows the not-scored toast, then a false
     * canAnalyse shows the not-analysable toast. Only after both checks does the analysis screen
     * launch.
     */
    private void numButtonClick(int userExamSessionState, boolean canAnalyse, String sessionId, ResultAnswerCardInfo.Sub sub) {
        if (userExamSessionState != 2) {
            showToast(R.string.eeo_un_sore);
            return;
        }

        if (canAnalyse) {
            // 悬浮按钮配置
            ExpFloatBtnConfig.Builder builder = new ExpFloatBtnConfig.Builder()
                    .setShowFeedback(true)
                    .setShowQa(mIsShowQa)
                    .setShowMark(false)
                    .setQaParam(mQaParam);

            BusinessFragmentConfig businessFragmentConfig = new BusinessFragmentConfig();
            businessFragmentConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);
            // These keys are handed to OnlineBusinessFragment as its fragment parameters.
            MapScriptable args = new MapScriptable();
            args.put("exam_name", mExamName);
            args.put("online_exam_id", mOnlineExamId);
            args.put("session_id", sessionId);
            businessFragmentConfig.setFragmentParams(args);


            // For an answer-card cell the question id is null and showAnswerCard is true, so
            // analysis opens on the card rather than on a question.
            StandardAnalyseContainerConfig config = new StandardAnalyseContainerConfig
                    .Builder()
                    .setSessionId(sessionId)
                    .setShowSubQuestion(mShowSubQuestion)
                    .setCollectQuestion(mCollectQuestion)
                    .setOnlineExamId(mOnlineExamId)
                    .setUserPaperAnswerId(mUserPaperAnswerId)
                    .setDramaDirectorClass(OnlineDramaAnalyseDirector.class)
                    .setBusinessFragmentConfig(businessFragmentConfig)
                    .setLocationQuestionId(sub.getQuestionId())
                    .setShowAnswerCard(sub.getType() == ResultAnswerCardInfo.Sub.ANSWER_CARD)
                    .setFloatBtnConfig(builder.build())
                    .setExamName(mExamName)
                    .setResultMode(mResultMode)
                    .build();


            StandardAnalyseContainerActivity.launch(mContext, config);
        } else {
            showToast(R.string.eeo_not_analyse);
        }
    }


    private void showToast(int resId) {
        CommonToast.show(mContext, resId);
    }

    class ComViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvNum;

        ComViewHolder(View itemView) {
            super(itemView);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_answer_card_item);
        }
    }
}
