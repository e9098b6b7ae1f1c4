/*
 * Binds comment rows in a RecyclerView list. Each row shows the author's avatar, nickname,
 * resolved content and time, plus reply and praise buttons. Whether those buttons show is decided
 * once in the constructor from permission checks on the given rights string. One shared click
 * listener is attached to the row, reply and praise views; it reads the row model back from the
 * view's tag and routes by view id to whichever externally set listener is present. The context
 * used for content and time formatting is captured when a holder is created, so binding depends on
 * onCreateViewHolder having run first.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.viewmodel.CommentViewModel.Comment;

import utils.ContentUtils;

public class CommentViewBinder extends ItemViewBinder<Comment, CommentViewBinder.CommentViewHolder> {
    /**
     * Both flags are written only by the constructor's permission checks and read on every bind;
     * while false, the matching button is hidden on every row.
     */
    private boolean mShowPraiseBtn = false;
    private boolean mShowReplyBtn = false;
    /**
     * Taken from the parent in onCreateViewHolder and reused by every later bind; it is null until
     * the first holder has been created.
     */
    private Context mContext;
    private OnReplyClickListener mOnReplyClickListener;
    private OnPraiseClickListener mOnPraiseClickListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Evaluates the reply and praise permissions once from the rights string; rows bound later
     * never re-check them, so a new rights string needs a new binder.
     */
    public CommentViewBinder(String userRightStr) {
        super();
        showReplyBtn(userRightStr);
        showPraiseBtn(userRightStr);
    }

    public interface OnReplyClickListener {
        void onReport(View view, Comment comment);
    }

    public interface OnItemClickListener {
        void onItemClick(Comment comment);
    }

    public interface OnPraiseClickListener {
        void onPraise(View view, CmtIrtComment comment);
    }

    /**
     * One listener shared by the row, reply and praise views. Each of them must carry its Comment
     * as its tag, which onBindViewHolder sets before attaching this listener. A click on any other
     * id, or with no listener registered, does nothing.
     */
    private View.OnClickListener mOnItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if (viewId == R.id.layout_item) {
                Comment model = (Comment) view.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(model);
                }

            } else if (viewId == R.id.comment_reply) {
                Comment model = (Comment) view.getTag();
                if (mOnReplyClickListener != null) {
                    // The reply path hands over the clicked view and the whole Comment wrapper.
                    mOnReplyClickListener.onReport(view, model);
                }
            } else if (viewId == R.id.comment_praise) {
                Comment model = (Comment) view.getTag();
                if (mOnPraiseClickListener != null) {
                    // The praise path passes only the inner CmtIrtComment, so the counter and
                    // nickname in the wrapper do not reach the listener.
                    mOnPraiseClickListener.onPraise(view, model.comment);
                }
            }
        }
    };

    @NonNull
    @Override
    protected CommentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        View itemView = inflater.inflate(R.layout.act_item_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull Comment model) {
        CmtIrtComment comment = model.comment;
        // Rows without a comment clear the recycled holder's views and tags, then return.
        if (comment == null) {
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            holder.userAvatar.setImageDrawable(null);
            holder.content.setText(null);
            holder.createTime.setText(null);
            holder.userName.setText(null);
            holder.reply.setVisibility(View.GONE);
            holder.praise.setVisibility(View.GONE);
            return;
        }
        // The tag must be set before a click can arrive, because the shared listener casts it back
        // to Comment.
        holder.itemView.setTag(model);
        holder.itemView.setOnClickListener(mOnItemClick);

        ImageUtil.displayAvatar(holder.userAvatar, comment.getUid());

        // The raw content is passed through ContentUtils.resolveAll with the captured context, and
        // the returned span is shown as it is.
        SpannableString span = ContentUtils.resolveAll(mContext, comment.getContent(), null);
        holder.content.setText(span);

        showCreateTime(holder.createTime, comment);

        // The shown name comes from the wrapper's getShowNickName, not from the inner comment.
        holder.userName.setText((model).getShowNickName());
        if (mShowReplyBtn) {
            holder.reply.setVisibility(View.VISIBLE);
            // The reply and praise views get the same tag and listener as the row, and the shared
            // listener tells them apart by view id.
            holder.reply.setTag(model);
            holder.reply.setOnClickListener(mOnItemClick);
        } else {
            // A hidden button may keep the tag and listener from an earlier bind, but a GONE view
            // receives no clicks.
            holder.reply.setVisibility(View.GONE);
        }

        CmtIrtObjectCounter counter = model.counter;
        if (mShowPraiseBtn) {
            holder.praise.setVisibility(View.VISIBLE);
            holder.praise.setTag(model);
            holder.praise.setOnClickListener(mOnItemClick);
            // A missing counter counts as not praised: with a null counter the button is bound
            // unselected; it is selected only when the counter reports isPraised.
            if ((counter != null) && counter.isPraised()) {
                holder.praise.setSelected(true);
            } else {
                holder.praise.setSelected(false);
            }
        } else {
            holder.praise.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the child views once per inflated row so rebinding a recycled row does no further
     * lookups.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        ImageView userAvatar;
        TextView createTime;
        TextView content;
        ImageView reply;
        ImageView praise;

        CommentViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.comment_user_name);
            userAvatar = (ImageView) itemView.findViewById(R.id.comment_user_avatar);
            createTime = (TextView) itemView.findViewById(R.id.comment_create_time);
            content = (TextView) itemView.findViewById(R.id.comment_content);
            reply = (ImageView) itemView.findViewById(R.id.comment_reply);
            praise = (ImageView) itemView.findViewById(R.id.comment_praise);
        }
    }

    private void showPraiseBtn(String rbacId) {
        // The result applies to every row this binder binds.
        mShowPraiseBtn = RBACHelper.hasRbac(rbacId, "com.nd.social.activitypro.likeComment");
    }

    private void showReplyBtn(String rbacId) {
        mShowReplyBtn = RBACHelper.hasRbac(rbacId, "com.nd.social.activitypro.replyComment");
    }

    private void showCreateTime(TextView textView, CmtIrtComment comment) {
        // When the comment has no op time, the text view is cleared.
        if (comment == null || textView == null) {
            return;
        }
        if (comment.getOpTime() == null) {
            textView.setText(null);
            return;
        }
        // The op time is turned into epoch milliseconds and formatted by TimeUtil with the
        // captured context.
        long createTime = comment.getOpTime().getTime();
        String strTime = TimeUtil.getCommentTime(mContext, createTime);
        textView.setText(strTime);
    }

    /**
     * Listeners can be set or replaced at any time; the shared listener reads these fields on each
     * click, so rows already bound use the latest one.
     */
    public void setOnReplyClickListener(OnReplyClickListener listener) {
        mOnReplyClickListener = listener;
    }

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        mOnPraiseClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
