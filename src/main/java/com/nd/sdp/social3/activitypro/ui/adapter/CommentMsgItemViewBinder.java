/*
 * Binds comment-message items into list rows. Each row shows the commenter's avatar and nickname,
 * a formatted comment time, the client source, and the comment text passed through
 * ContentUtils.resolveAll. An optional line quotes the user's own activity or comment. Tapping a
 * row calls the GotoDetailClickListener with the comment's object id and the type "comment".
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.activitypro.model.ActMsgCmtIrtComment;

import utils.ContentUtils;

public class CommentMsgItemViewBinder extends
        ItemViewBinder<ActMsgCmtIrtComment, CommentMsgItemViewBinder.ItemViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used for strings and time formatting during
     * bind, so it is set only once a holder has been created.
     */
    private Context mContext;
    private GotoDetailClickListener mListener;

    public void setGotDetailClickListener(GotoDetailClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ItemViewHolder onCreateViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        mContext = parent.getContext();
        View rootView = inflater.inflate(R.layout.act_item_comment_msg, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(final ItemViewHolder holder, final ActMsgCmtIrtComment model) {
        final CmtIrtComment comment = model.getCmtIrtComment();

        ImageUtil.displayAvatar(holder.ivAvatar, comment.getUid());
        holder.tvUserName.setText(model.getShowNickName());

        // A missing op time blanks the text explicitly, so a recycled row does not keep the
        // previous comment's time.
        if(comment.getOpTime() != null) {
            holder.tvCreateTime.setText(TimeUtil.getCommentTime(mContext, comment.getOpTime().getTime()));
        } else {
            holder.tvCreateTime.setText("");
        }

        holder.tvComeFrom.setText(mContext.getString(R.string.act_comment_come_from, comment.getClientType()));

        final SpannableString spannableComment = ContentUtils.resolveAll(mContext,comment.getContent(),null);
        holder.tvComment.setText(spannableComment);

        // The addition text decides the quote line. Empty hides it. With no parent object id it is
        // formatted as the user's activity; otherwise it is formatted as the user's comment, and
        // only that form goes through resolveAll.
        String myComment = comment.getAddition();
        if (!StringUtil.isEmpty(myComment)) {
            holder.tvMyComment.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(comment.getParentObjectId())) {
                holder.tvMyComment.setText(mContext.getString(R.string.act_comment_my_activity, myComment));
            } else {
                String tmpString = mContext.getString(R.string.act_comment_my_comment, myComment);
                final SpannableString spannableString = ContentUtils.resolveAll(mContext,tmpString,null);
                holder.tvMyComment.setText(spannableString);
            }
        } else {
            holder.tvMyComment.setVisibility(View.GONE);
        }

        // The listener is read at click time; without one the tap does nothing.
        holder.itemView.setOnClickListener( v -> {
            if (mListener != null) {
                mListener.gotoDetail(comment.getObjectId(), "comment");
            }
        });
    }

    /**
     * An inner class, so the binder reaches these private fields directly during bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvUserName;
        private TextView tvCreateTime;
        private TextView tvComeFrom;
        private TextView tvComment;
        private TextView tvMyComment;

        ItemViewHolder(final View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvComeFrom = (TextView) itemView.findViewById(R.id.tv_come_from);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tvMyComment = (TextView) itemView.findViewById(R.id.tv_my_comment);
        }
    }
}
