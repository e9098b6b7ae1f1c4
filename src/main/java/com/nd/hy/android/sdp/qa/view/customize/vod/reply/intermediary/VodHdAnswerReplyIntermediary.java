/*
 * Customizes the answer-and-reply list for the wide VOD layout by supplying its own item layout
 * and a view holder that overrides the base AnswerReplyIntermediary hooks. One holder class
 * renders both the answer row, through populateQuestionReplyView, and each reply row, through
 * populateView. Each path first lets the base class bind the data, then resets visibility, the
 * delete button, start padding and avatar size, so a recycled holder never keeps the other row
 * kind's look. Deletion is reached by tapping the delete view, which forwards to the base
 * long-click dispatch instead of a long press on the row.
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
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;

import java.util.List;

public class VodHdAnswerReplyIntermediary extends AnswerReplyIntermediary {

    public VodHdAnswerReplyIntermediary(FragmentActivity mContext, List<ReplyReturnVo> mDatas, AnswerReplyIntermediary.OnItemClickListener onItemClickListener, QuestionReplyList.ReplyItem replyItem) {
        super(mContext, mDatas, onItemClickListener, replyItem);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new VodHdAnswerReplyIntermediary.VodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_vod_hd_item_question_detail_answer, parent, false));
    }

    class VodViewHolder extends AnswerReplyIntermediary.ViewHolder {
        private TextView totalReplyTv;
        private View statisticsView;
        private View dividerV;
        private View deleteView;

        public VodViewHolder(View itemView) {
            super(itemView);

            itemView.setBackground(null);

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
            // The plural string is used only above one: a count of 2 uses the plural, while 1 and
            // 0 both use the singular. The count itself fills the format argument.
            int format = replyItem.getReply_count() > 1? R.string.ele_qa_vod_statistics_replies: R.string.ele_qa_vod_statistics_reply;
            totalReplyTv.setText(mContext.getString(format, replyItem.getReply_count()));

            // Delete is offered only when the answer's uid, as a string, matches the signed-in
            // user id and the answer has not been accepted.
            boolean isShow = String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted();
            deleteView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // Answer rows use 16 dp start padding and an 80 dp avatar, while populateView sets 32
            // dp and 64 dp, so both values must be set on every bind.
            setRootViewPaddingStart(16);
            setAvatarLp(80);
        }

        @Override
        public void populateView(ReplyReturnVo replyItem, int position) {
            super.populateView(replyItem, position);

            fullyShowGridView.setVisibility(View.GONE);
            statisticsView.setVisibility(View.GONE);
            rl_reply.setVisibility(View.GONE);
            // The divider is hidden only under the last reply: with three replies, positions 0 and
            // 1 show it and position 2 hides it.
            dividerV.setVisibility(position == mDatas.size() -1 ? View.GONE : View.VISIBLE);

            // There is no accepted check here: a reply is deletable whenever its creator matches
            // the current user id.
            boolean isShow = String.valueOf(replyItem.getCreateUser()).contentEquals(UCManagerUtil.getUserId());
            deleteView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            setRootViewPaddingStart(32);
            setAvatarLp(64);
        }

        /**
         * Makes the avatar square by giving the same dp value, converted to px, to both height and
         * width.
         */
        private void setAvatarLp(int width) {
            ViewGroup.LayoutParams layoutParams = ivAvatar.getLayoutParams();
            layoutParams.height = ViewUtil.dpToPx(mContext, width);
            layoutParams.width = ViewUtil.dpToPx(mContext, width);
            ivAvatar.setLayoutParams(layoutParams);
        }

        /**
         * Only the start inset varies; top is 21 dp, end is 16 dp and bottom is 0. The padding is
         * relative, so start and end follow the layout direction.
         */
        private void setRootViewPaddingStart(int paddingStart) {
            rootView.setPaddingRelative(ViewUtil.dpToPx(mContext, paddingStart), ViewUtil.dpToPx(mContext, 21),
                    ViewUtil.dpToPx(mContext, 16), 0);
        }

        @Override
        protected int getItemWidth() {
            // Six columns leave five 6 dp gaps plus 126 dp of surrounding space, 156 dp in all.
            // The longer screen side is used, so the result does not change with orientation. If
            // 156 dp is 312 px on a 2400 px long side, each image is (2400 - 312) / 6 = 348 px.
            int paddingWidth = (getSpanCount() - 1) * 6 + 126;
            int maxScreenSize = Math.max(ViewUtil.getScreenWidth(mContext), ViewUtil.getScreenHeight(mContext));
            return (maxScreenSize - (ViewUtil.dpToPx(mContext, paddingWidth))) / getSpanCount();
        }

        @Override
        public int getPraiseNormalDrawableId() {
            return R.drawable.ele_qa_vod_hd_icon_like;
        }

        @Override
        public int getPraiseSelectDrawableId() {
            return R.drawable.ele_qa_vod_hd_icon_has_like;
        }

        @Override
        protected int getLectureRoleViewLayoutId() {
            return R.layout.ele_qa_vod_hd_lecture_role_view;
        }

        @Override
        protected int getAcceptViewLayoutId() {
            return R.layout.ele_qa_vod_hd_adopted_view;
        }

        @Override
        protected void setUserWidth(TextView userWidth, boolean isTeacher, boolean isStudent) {
            // Caps the name width at 400 dp, whatever the role flags say.
            userWidth.setMaxWidth(DimenUtils.dip2px(mContext, 400));
        }

        @Override
        public void addAcceptView(LinearLayout linearLayout, View view, boolean accepted) {
            // Uses full-width params with END gravity, and the view is added only for an accepted
            // answer; otherwise nothing is added.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            if (accepted) {
                linearLayout.addView(view, params);
            }
        }

        @Override
        protected void bindListener() {
            mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the preview over all of this row's images, starting at the tapped one.
                    PhotoPreviewUtil.startPhotoPreview(mContext, mSingleImageAdapter.getDatas(), position);
                }
            });
        }

        @Override
        protected void onLongClickListener(int position) {
            // Removes the row's long press, so a click on the delete view now triggers the base
            // class's long-item dispatch for this position instead.
            rootView.setOnLongClickListener(null);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VodViewHolder.super.dispatchOnLongItemClick(position);
                }
            });
        }

        @Override
        protected int getSpanCount() {
            return 6;
        }

    }
}
