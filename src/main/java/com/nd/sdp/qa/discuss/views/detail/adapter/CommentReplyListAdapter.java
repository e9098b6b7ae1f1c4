/*
 * Renders comment and reply items (AnswerVo) as rows of a RecyclerView list. The owner configures
 * it through setters, and onRenderViewHolder reads those values each time a row is bound. An item
 * with a non-empty answer-to id is laid out as a reply, with a smaller avatar and no reply entry.
 * History mode hides the reply, like and all-replies controls altogether. Taps are passed to a
 * CommentReplyListListener after a fast-click check. The setters do not refresh the list, so they
 * should run before binding or be followed by a data change.
 */
package com.nd.sdp.qa.discuss.views.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.widget.EduMultimediaView;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.macro.BizConst;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.utils.FileUtils;
import com.nd.sdp.qa.discuss.utils.StatInfoUtils;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.qa.discuss.widgets.RoundCornerImageView;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.core.utils.DrawableUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.view.enhance.BaseRecyclerListAdapter;
import com.nd.sdp.spanner.core.view.enhance.BaseRecyclerViewHolder;
import com.nd.sdp.spanner.proj.loader.EduAvatarLoader;

import java.util.ArrayList;

public class CommentReplyListAdapter extends BaseRecyclerListAdapter<CommentReplyListAdapter.ViewHolder, AnswerVo> {

    /**
     * May stay null; every click handler checks it before calling, so taps then do nothing.
     */
    private CommentReplyListListener listener;
    /**
     * When true, no row shows the reply entry or the all-replies entry, whatever its reply count.
     */
    private boolean isOnlyComment;
    /**
     * Compared with each item's creator id to show the sponsor tag; while unset it is 0.
     */
    private long sponsorId;
    private boolean isHistoryMode;
    /**
     * Handed to each row's media view only when non-null; otherwise the media view keeps whatever
     * container it had.
     */
    private FrameLayout flGalleryContainer;
    /**
     * Reference time for formatting creation dates; it stays 0 until setCurSystemTime is called.
     */
    private long curSystemTime;

    public CommentReplyListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.eqa_view_discuss_comment_reply_item;
    }

    @Override
    public void onRenderViewHolder(ViewHolder viewHolder, AnswerVo answerVo, int position) {
        if (answerVo == null) {
            return;
        }

        // The tag background is rebuilt on every bind, even when the tag ends up hidden.
        viewHolder.tvSponsorTag.setBackground(DrawableUtils.makeShape()
                .setColorRes(R.color.eqa_primary_blue_color)
                .setCornerRadius(DimenUtils.dp(4.0F))
                .create());

        // Picks the avatar size, for example: a reply outside history mode gets 24dp, while a
        // top-level comment, or any item in history mode, gets 32dp.
        boolean isReplyLayout = !TextUtils.isEmpty(answerVo.getAnswerToId());
        int avatarWidth = !isHistoryMode && isReplyLayout ? DimenUtils.dp(24.0F) : DimenUtils.dp(32.0F);
        // Width and height are set on every bind because a recycled row may still carry the other
        // size.
        ViewGroup.LayoutParams params = viewHolder.rivAvatar.getLayoutParams();
        params.width = avatarWidth;
        params.height = avatarWidth;
        viewHolder.rivAvatar.setLayoutParams(params);

        // 加载头像
        EduAvatarLoader.with(getContext())
                .load(answerVo.getCreateUser())
                .noCircle()
                .into(viewHolder.rivAvatar);
        // 显示名称
        viewHolder.tvName.setText(answerVo.getUserInfo().getDisplayName());
        // 是否是楼主
        viewHolder.tvSponsorTag.setVisibility(answerVo.getCreateUser() == sponsorId ? View.VISIBLE : View.GONE);
        // 评论/回复内容
        viewHolder.tvContent.setText(answerVo.getContent());

        // 附件
        if (CollectionUtils.isEmpty(answerVo.getAttachPictures())) {
            // Both branches set visibility because a recycled row may keep the state from its last
            // item.
            viewHolder.mediaView.setVisibility(View.GONE);
        } else {
            viewHolder.mediaView.setVisibility(View.VISIBLE);
            if (flGalleryContainer != null) {
                viewHolder.mediaView.setContainer(flGalleryContainer);
            }
            ArrayList<MultiPicBean> multiPicBeans = FileUtils.convertAttachmentInfoToMultiPicBean(
                    answerVo.getAttachPictures()
            );
            // Attachments are converted to MultiPicBean before the media view is given them.
            viewHolder.mediaView.setData(multiPicBeans);
        }

        // 评论/回复时间
        viewHolder.tvTime.setText(TimeUtils.formatDateShow(answerVo.getCreateDate(), BizConst.DATE_STYLE_YTM, curSystemTime));

        // 历史模式下不显示回复、点赞及全部回复入口
        if (isHistoryMode) {
            // Returns before the like and reply setup, so in history mode those views are only
            // hidden and their click listeners are not set again.
            viewHolder.llReplyWrapper.setVisibility(View.GONE);
            viewHolder.llLikeWrapper.setVisibility(View.GONE);
            viewHolder.tvAllReply.setVisibility(View.GONE);
            return;
        }

        // The reply entry is shown only for top-level comments, and only when the adapter is not
        // in comment-only mode.
        if (isOnlyComment || isReplyLayout) {
            viewHolder.llReplyWrapper.setVisibility(View.GONE);
        } else {
            viewHolder.llReplyWrapper.setVisibility(View.VISIBLE);
            // A count of 0 shows a prompt string instead of a number.
            if (answerVo.getReplyCount() > 0) {
                viewHolder.tvReplyCount.setText(StatInfoUtils.getReplyCountDisplay(answerVo.getReplyCount()));
            } else {
                viewHolder.tvReplyCount.setText(R.string.eqa_discuss_reply_tips);
            }
            // The lambda captures the bind-time position and item, and these are what the listener
            // receives.
            viewHolder.llReplyWrapper.setOnClickListener(v -> {
                if (listener != null && !TouchUtils.isFastClick()) {
                    listener.onReplyClick(position, answerVo);
                }
            });
        }

        // 点赞
        viewHolder.ivLike.setImageResource(answerVo.isCurrentUserLike() ? R.drawable.eqa_ico_like_highlight : R.drawable.eqa_ico_like_normal);
        // A count of 0 shows a prompt string; a positive count is formatted by StatInfoUtils.
        if (answerVo.getLikeCount() > 0) {
            viewHolder.tvLikeCount.setText(StatInfoUtils.getLikeCountDisplay(answerVo.getLikeCount()));
        } else {
            viewHolder.tvLikeCount.setText(R.string.eqa_discuss_like_tips);
        }

        viewHolder.llLikeWrapper.setOnClickListener(v -> {
            if (listener != null && !TouchUtils.isFastClick()) {
                listener.onLikeClick(position, answerVo);
            }
        });

        // 全部回复
        if (!isOnlyComment && !isReplyLayout && answerVo.getReplyCount() != 0) {
            // Reached when the adapter is not in comment-only mode, the item is top-level and its
            // reply count is non-zero; the count fills the entry text.
            viewHolder.tvAllReply.setVisibility(View.VISIBLE);
            viewHolder.tvAllReply.setText(getContext().getString(R.string.eqa_discuss_comment_all_reply_entry, answerVo.getReplyCount()));
            viewHolder.tvAllReply.setOnClickListener(v -> {
                if (listener != null && !TouchUtils.isFastClick()) {
                    listener.onAllReplyClick(position, answerVo);
                }
            });
        } else {
            // Hidden in every other case, so a recycled row does not keep a stale entry.
            viewHolder.tvAllReply.setVisibility(View.GONE);
        }
    }

    public void setOnlyComment(boolean isOnlyComment) {
        this.isOnlyComment = isOnlyComment;
    }

    public void setHistoryMode(boolean isHistoryMode) {
        this.isHistoryMode = isHistoryMode;
    }

    public void setSponsorId(long sponsorId) {
        this.sponsorId = sponsorId;
    }

    public void setListener(CommentReplyListListener listener) {
        this.listener = listener;
    }

    public void setGalleryContainer(FrameLayout flGalleryContainer) {
        this.flGalleryContainer = flGalleryContainer;
    }

    public void setCurSystemTime(long curSystemTime) {
        this.curSystemTime = curSystemTime;
    }

    /**
     * The bound views are used right after super(itemView), so they are already filled in by then.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView("iv_like")
        ImageView ivLike;

        @BindView("tv_like_count")
        TextView tvLikeCount;

        @BindView("tv_all_reply")
        TextView tvAllReply;

        @BindView("ll_reply_wrapper")
        LinearLayout llReplyWrapper;

        @BindView("ll_like_wrapper")
        LinearLayout llLikeWrapper;

        @BindView("riv_avatar")
        RoundCornerImageView rivAvatar;

        @BindView("tv_name")
        TextView tvName;

        @BindView("media_view")
        EduMultimediaView mediaView;

        @BindView("tv_sponsor_tag")
        TextView tvSponsorTag;

        @BindView("tv_content")
        TextView tvContent;

        @BindView("tv_time")
        TextView tvTime;

        @BindView("tv_reply_count")
        TextView tvReplyCount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAllReply.setBackground(DrawableUtils.makeShape()
                    .setColorRes(R.color.eqa_color_ff_f9)
                    .setCornerRadius(DimenUtils.dp(12.0F))
                    .create());

            // The media view gets the Activity only when the row's context is one; media in rows
            // is always read-only.
            if (itemView.getContext() instanceof Activity) {
                mediaView.setActivity(((Activity) itemView.getContext()));
            }
            mediaView.setEditable(false);
        }
    }

    /**
     * Each callback receives the position captured when the row was bound, together with that
     * row's item.
     */
    public interface CommentReplyListListener {

        void onLikeClick(int position, AnswerVo answerVo);

        void onAllReplyClick(int position, AnswerVo answerVo);

        void onReplyClick(int position, AnswerVo answerVo);
    }
}
