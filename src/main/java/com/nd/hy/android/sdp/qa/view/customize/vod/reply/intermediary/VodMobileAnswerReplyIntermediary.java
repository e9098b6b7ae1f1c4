/*
 * Customizes the answer-and-reply list for the narrow VOD layout by inflating its own item layout
 * and a view holder that overrides the base AnswerReplyIntermediary hooks. One holder class serves
 * the answer row through populateQuestionReplyView and each reply row through populateView. After
 * the base class binds the data, each path sets the grid, statistics, divider and delete
 * visibilities again, so a recycled holder shows the right ones. Images open a photo preview on
 * tap, and deleting goes through a click on the delete view rather than a long press on the row.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.reply.intermediary;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyIntermediary;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;

import java.util.List;

public class VodMobileAnswerReplyIntermediary extends AnswerReplyIntermediary {

    public VodMobileAnswerReplyIntermediary(FragmentActivity mContext, List<ReplyReturnVo> mDatas, AnswerReplyIntermediary.OnItemClickListener onItemClickListener, QuestionReplyList.ReplyItem replyItem) {
        super(mContext, mDatas, onItemClickListener, replyItem);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new VodMobileAnswerReplyIntermediary.VodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_vod_mobile_item_question_detail_answer, parent, false));
    }

    class VodViewHolder extends AnswerReplyIntermediary.ViewHolder {
        private TextView totalReplyTv;
        private View statisticsView;
        private View dividerV;
        private View deleteView;

        public VodViewHolder(View itemView) {
            super(itemView);

            deleteView = itemView.findViewById(R.id.fl_delete);
            statisticsView = itemView.findViewById(R.id.ll_statistics);
            totalReplyTv = (TextView) itemView.findViewById(R.id.tv_total_count);
            dividerV = itemView.findViewById(R.id.item_divider);
        }

        @Override
        public void populateQuestionReplyView(int position) {
            super.populateQuestionReplyView(position);

            fullyShowGridView.setVisibility(View.VISIBLE);
            statisticsView.setVisibility(View.VISIBLE);
            dividerV.setVisibility(View.GONE);
            rl_reply.setVisibility(View.GONE);
            // The singular string covers counts of 0 and 1, and the plural applies from 2 up; the
            // count fills the format argument.
            int format = replyItem.getReply_count() > 1? R.string.ele_qa_vod_statistics_replies: R.string.ele_qa_vod_statistics_reply;
            totalReplyTv.setText(mContext.getString(format, replyItem.getReply_count()));

            // Delete appears only for the current user's own answer, and only while that answer is
            // not accepted.
            boolean isShow = String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted();
            deleteView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void populateView(ReplyReturnVo replyItem, int position) {
            super.populateView(replyItem, position);

            fullyShowGridView.setVisibility(View.GONE);
            statisticsView.setVisibility(View.GONE);
            rl_reply.setVisibility(View.GONE);
            // Unlike the wide layout, every reply row shows the divider, including the last one.
            dividerV.setVisibility(View.VISIBLE);

            // A reply's creator can delete it regardless of whether the answer was accepted.
            boolean isShow = String.valueOf(replyItem.getCreateUser()).contentEquals(UCManagerUtil.getUserId());
            deleteView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        protected int getItemWidth() {
            // Three columns leave two 6 dp gaps plus 24 dp of outer space, 36 dp in all. With a
            // 1080 px screen width and 36 dp as 108 px, each image is (1080 - 108) / 3 = 324 px.
            int paddingWidth = (getSpanCount() - 1) * 6 + 24;
            return (ViewUtil.getScreenWidth(mContext) - (ViewUtil.dpToPx(mContext, paddingWidth))) / getSpanCount();
        }

        @Override
        public int getPraiseNormalDrawableId() {
            return R.drawable.ele_qa_vod_mobile_icon_like;
        }

        @Override
        public int getPraiseSelectDrawableId() {
            return R.drawable.ele_qa_vod_mobile_icon_has_like;
        }

        @Override
        protected int getLectureRoleViewLayoutId() {
            return R.layout.ele_qa_vod_mobile_lecture_role_view;
        }

        @Override
        protected int getAcceptViewLayoutId() {
            // Shares the accept-badge layout of the wide variant.
            return R.layout.ele_qa_vod_hd_adopted_view;
        }

        @Override
        public void addAcceptView(LinearLayout linearLayout, View view, boolean accepted) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            // Adds the badge at full width with END gravity, and only when the answer is accepted.
            if (accepted) {
                linearLayout.addView(view, params);
            }
        }

        @Override
        protected void bindListener() {
            mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The preview covers this row's whole image list and opens at the tapped
                    // index.
                    PhotoPreviewUtil.startPhotoPreview(mContext, mSingleImageAdapter.getDatas(), position);
                }
            });
        }

        @Override
        protected void onLongClickListener(int position) {
            // Clears the row's long press and makes a click on the delete view run the base
            // long-item dispatch for this position.
            rootView.setOnLongClickListener(null);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VodMobileAnswerReplyIntermediary.VodViewHolder.super.dispatchOnLongItemClick(position);
                }
            });
        }

        @Override
        protected int getSpanCount() {
            return 3;
        }

    }
}
