/*
 * Binds answer rows of a question-detail list in the large-screen video layout, on top of the
 * shared detail binder it extends. The outer class supplies layout ids and creates the row holder.
 * The holder lets the base bind each row, then sets the divider, clears the adopt label and
 * decides whether to offer a delete control. The image grid is sized by the span count and item
 * width overrides.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailBaseIntermediary;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

public class VodHdQuestionDetailIntermediary extends QuestionDetailBaseIntermediary {

    public VodHdQuestionDetailIntermediary(FragmentActivity context, List<QuestionReplyList.ReplyItem> lectureReplyItemList,
                                           OnItemClickListener itemClickListener ,
                                           boolean isDegradationPlanEnable/*降级方案是否开启*/,
                                           boolean isMaxDetailShown) {
        super(context, lectureReplyItemList, itemClickListener,isDegradationPlanEnable,isMaxDetailShown);
    }

    @Override
    protected int getLectureRoleViewLayoutId() {
        return R.layout.ele_qa_vod_hd_lecture_role_view;
    }

    @Override
    protected int getAcceptViewLayoutId() {
        return R.layout.ele_qa_vod_hd_adopted_view;
    }

    /**
     * The layoutId argument is ignored: every row inflates the same answer layout, unattached, so
     * the RecyclerView can attach it itself.
     */
    @Override
    public QuestionDetailBaseIntermediary.ViewHolder getViewHolder(ViewGroup viewGroup, int layoutId) {
        return new VodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_vod_hd_item_question_detail_answer, viewGroup, false));
    }

    class VodViewHolder extends QuestionDetailBaseIntermediary.ViewHolder {

        private View deleteV;   //删除评论
        private View dividerV;  //底部分割线

        public VodViewHolder(View itemView) {
            super(itemView);
            deleteV = itemView.findViewById(R.id.fl_delete);
            dividerV = itemView.findViewById(R.id.item_divider);
        }

        /**
         * Left empty, so any dispatch through this override does nothing; the delete control
         * reaches the base behaviour through super instead.
         */
        @Override
        protected void rootViewOnLongClick(final QuestionReplyList.ReplyItem replyItem, final int postion) {

        }

        @Override
        protected int getSpanCount() {
            // Six image columns; getItemWidth also uses this for the number of 6 dp gaps.
            return 6;
        }

        @Override
        protected int getItemWidth() {
            // The longer screen side is used, so the item width is the same in portrait and
            // landscape. Spacing is five 6 dp gaps plus 63 dp on each side, 156 dp in all. On a
            // 1920 px side at density 2 that is 312 px, so each item gets (1920 - 312) / 6 = 268
            // px.
            int maxWidth = Math.max(ViewUtil.getScreenWidth(mContext), ViewUtil.getScreenHeight(mContext));
            int spacePx = ViewUtil.dpToPx(mContext, (getSpanCount() - 1) * 6 + 63 * 2);
            return (maxWidth - spacePx) / getSpanCount();
        }

        @Override
        public void addAcceptView(LinearLayout rootV, View acceptV, boolean showAdoptV) {
            // The accept view spans the row with end gravity and is added only when showAdoptV is
            // true; otherwise rootV is left untouched.
            LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpBottom.gravity = Gravity.END;

            if (showAdoptV) {
                rootV.addView(acceptV, lpBottom);
            }
        }

        @Override
        protected void bindCommentCountView(int commentCount) {
            tvCommentCount.setText(getDisplayNumString(commentCount));
        }

        @Override
        protected void setUserWidth(TextView tv, boolean isLecturer, boolean isAdopted) {
            // The name is capped at 400 dp whatever the lecturer and adopted flags are.
            tv.setMaxWidth(DimenUtils.dip2px(mContext, 400.0F));
        }

        @Override
        public void populateView(RecyclerViewHeaderFooterAdapter adapter, final QuestionReplyList.ReplyItem replyItem, final int position) {
            // The base binding runs first, taking the item from mDatas at this position, so the
            // steps below override what it set.
            super.populateView(adapter, mDatas.get(position), position);

            // Only the last row drops its divider.
            dividerV.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
            tvAdopt.setText("");

            // The uid is turned into a string to compare it with the current user id. The delete
            // control shows only for the user's own reply that is not accepted and whose
            // answer_role is not 1.
            if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted()
                    && replyItem.getAnswer_role() != 1
                    && EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(mIsDegradationPlanEnable)== View.VISIBLE) {//如果处于降级开启状态，强制不显示删除块
                deleteV.setVisibility(View.VISIBLE);
            } else {
                deleteV.setVisibility(View.GONE);
            }


            // Set on every bind, so it replaces the listener from the holder's previous row and
            // captures this row's item and position.
            deleteV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VodViewHolder.super.rootViewOnLongClick(replyItem, position);
                }
            });
        }


        @Override
        public Drawable getPraiseNormalDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_vod_hd_icon_like);
        }

        @Override
        public Drawable getPraiseSelectDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_vod_hd_icon_has_like);
        }

        @Override
        public Drawable getDisAcceptDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_vod_hd_icon_adopt_normal);
        }

        @Override
        public Drawable getAcceptDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_vod_hd_icon_adopt_select);
        }
    }
}
