/*
 * Binds answer rows of a question-detail list in the mobile video layout, on top of the shared
 * detail binder it extends. The outer class picks the layouts and creates the row holder. The
 * holder lets the base bind each row, then decides on the delete control, the divider, the adopt
 * label and row padding. A three-column image grid is sized by getItemWidth and spaced by
 * getItemDecoration.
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
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailBaseIntermediary;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.sdp.qa.view.widget.SpacesItemDecoration;

import java.util.List;

public class VodMobileQuestionDetailIntermediary extends QuestionDetailBaseIntermediary {

    public VodMobileQuestionDetailIntermediary(FragmentActivity context, List<QuestionReplyList.ReplyItem> lectureReplyItemList, OnItemClickListener itemClickListener,
                                               boolean isDegradationPlanEnable/*降级方案是否开启*/,
                                               boolean isMaxDetailShown) {
        super(context, lectureReplyItemList, itemClickListener,isDegradationPlanEnable,isMaxDetailShown);
    }

    @Override
    protected int getLectureRoleViewLayoutId() {
        return R.layout.ele_qa_vod_mobile_lecture_role_view;
    }

    @Override
    protected int getAcceptViewLayoutId() {
        return R.layout.ele_qa_vod_hd_adopted_view;
    }

    /**
     * layoutId is not used; every row inflates the mobile answer layout, unattached to the parent.
     */
    @Override
    public QuestionDetailBaseIntermediary.ViewHolder getViewHolder(ViewGroup viewGroup, int layoutId) {
        return new VodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_vod_mobile_item_question_detail_answer, viewGroup, false));
    }


    class VodViewHolder extends QuestionDetailBaseIntermediary.ViewHolder {

        private View deleteV;
        private View dividerV;


        /**
         * Empty, so any dispatch through this override does nothing; the delete click below calls
         * the base version through super.
         */
        @Override
        protected void rootViewOnLongClick(final QuestionReplyList.ReplyItem replyItem, final int postion) {

        }


        public VodViewHolder(View itemView) {
            super(itemView);
            deleteV = itemView.findViewById(R.id.fl_delete);
            dividerV = itemView.findViewById(R.id.item_divider);
        }

        @Override
        protected int getSpanCount() {
            // Three image columns, which also sets the number of gaps in getItemWidth.
            return 3;
        }

        @Override
        protected int getItemWidth() {
            // Only the current screen width is used, so the width follows orientation. Spacing is
            // two 6 dp gaps plus 12 dp on each side, 36 dp. On a 1080 px screen at density 3 that
            // is 108 px, giving (1080 - 108) / 3 = 324 px per item.
            int screenWidth = ViewUtil.getScreenWidth(mContext);
            int spacePx = ViewUtil.dpToPx(mContext, (getSpanCount() - 1) * 6 + 12 * 2);
            return (screenWidth - spacePx) / getSpanCount();
        }

        @Override
        protected RecyclerView.ItemDecoration getItemDecoration() {
            // Each grid item is spaced by 2 dp, converted to pixels for this context.
            return new SpacesItemDecoration(ViewUtil.dpToPx(mContext, 2.0F));
        }

        @Override
        public void addAcceptView(LinearLayout rootV, View acceptV, boolean showAdoptV) {
            // The accept view fills the row width with end gravity and is added only when
            // showAdoptV is true.
            LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpBottom.gravity = Gravity.END;

            if (showAdoptV) {
                rootV.addView(acceptV, lpBottom);
            }
        }

        @Override
        public void populateView(RecyclerViewHeaderFooterAdapter adapter, final QuestionReplyList.ReplyItem replyItem, final int position) {
            // The base binding reads the item from mDatas at this position; everything below
            // overrides what it set.
            super.populateView(adapter, mDatas.get(position), position);

            //如果不是降级模块，才显示删除块
            if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted()
                    && replyItem.getAnswer_role() != 1
                    && EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(mIsDegradationPlanEnable)== View.VISIBLE) {
                deleteV.setVisibility(View.VISIBLE);
            } else {
                deleteV.setVisibility(View.GONE);
            }

            // Reassigned on each bind, so a recycled holder never keeps an earlier row's item or
            // position.
            deleteV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VodViewHolder.super.rootViewOnLongClick(replyItem, position);
                }
            });

            // The last row has no divider.
            dividerV.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
            tvAdopt.setText("");
            // The first row gets 4 dp of top padding and the others 20 dp; every row gets 10 dp at
            // the bottom.
            rlItemWrap.setPadding(0, ViewUtil.dpToPx(mContext, position == 0 ? 4.0F : 20.0F), 0, ViewUtil.dpToPx(mContext, 10.0F));
        }

        @Override
        protected void setUserWidth(TextView tv, boolean isLecturer, boolean isAdopted) {
            // Keeps the base width rule unchanged.
            super.setUserWidth(tv, isLecturer, isAdopted);
        }

        @Override
        protected void bindCommentCountView(int commentCount) {
            tvCommentCount.setText(getDisplayNumString(commentCount));
        }


        @Override
        public Drawable getPraiseNormalDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_vod_mobile_icon_like);
        }

        @Override
        public Drawable getPraiseSelectDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_vod_mobile_icon_has_like);
        }

        @Override
        public Drawable getDisAcceptDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_vod_mobile_icon_adopt_normal);
        }

        @Override
        public Drawable getAcceptDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_vod_hd_icon_adopt_select);
        }
    }
}
