/*
 * Supplies the reply rows for a header/footer-wrapping RecyclerView adapter, which asks it for
 * counts, items, view holders and row binding. The adapter first calls getViewHolder to inflate a
 * row, then populateViewHolder to fill in the author name, avatar, date and text. The same call
 * shows the edit and delete icons only on replies written by the logged-in user. Taps on those
 * icons post bus events carrying the row position and reply ids, and other code acts on them. A
 * whole-row tap goes to the listener from setOnItemClickListener, but only for holders created
 * after that listener is set. setDatas swaps in a new copy of the list, and the caller must notify
 * the adapter itself.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class QaDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaDetailIntermediary.ViewHolder> {
    private static final String TAG = QaDetailIntermediary.class.getSimpleName();

    /**
     * Holds a private copy of the caller's list, so later changes to that list are not seen until
     * setDatas is called again.
     */
    private List<QuestionReplyList.ReplyItem> mDatas;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public QaDetailIntermediary(Context context, List<QuestionReplyList.ReplyItem> items) {
        this.mDatas = new ArrayList<>(items);
        this.context = context;
    }

    public void setDatas(List<QuestionReplyList.ReplyItem> datas) {
        this.mDatas = new ArrayList<>(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the same layout, so one view type, 0, is enough.
        return 0;
    }

    @Override
    public boolean isNeedCustomRefresh(List list) {
        // Declines custom partial refreshes, which is consistent with refreshItem doing nothing.
        return false;
    }

    @Override
    public void refreshItem(RecyclerView.ViewHolder viewHolder, int i, List list) {
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(AppContextUtil.getContext())
                .inflate(R.layout.ele_qa_list_item_qa_detail, null);
        return new ViewHolder(contentView, viewType);
    }

    @Override
    public void populateViewHolder(RecyclerViewHeaderFooterAdapter adapter, ViewHolder holder, final int position) {

        final QuestionReplyList.ReplyItem replyItem = mDatas.get(position);

        holder.tvContent.setText(replyItem.getContent());

        // A uid of zero or less is treated as "no user", and the name is cleared so a recycled
        // holder does not keep the previous author.
        long userId = replyItem.getUid();
        if (userId > 0) {
            // Uses the name already carried on the reply when present. Otherwise the name is
            // looked up by id and written into the TextView.
            if (replyItem.getDisplayUser() != null && !TextUtils.isEmpty(replyItem.getDisplayUser().getUserName())) {
                holder.tvNickName.setText(replyItem.getDisplayUser().getUserName());
            } else {
                UCManagerUtil.setUserNameById(AppContextUtil.getContext(), userId, holder.tvNickName);
            }
        } else {
            holder.tvNickName.setText("");
        }
        AvatarUtil.loadAvatar(context, userId, 80, holder.sdvAvatar);

        // Compares as strings: a uid of 12345 shows the icons only when the current user id is the
        // string "12345". Both branches set visibility because holders are reused across rows.
        if (UCManagerUtil.getUserId().equals(String.valueOf(replyItem.getUid()))) {
            holder.ivDeleteReply.setVisibility(View.VISIBLE);
            holder.ivEditReply.setVisibility(View.VISIBLE);
        } else {
            holder.ivDeleteReply.setVisibility(View.GONE);
            holder.ivEditReply.setVisibility(View.GONE);
        }

        holder.tvDate.setText(DateUtil.transferDate(replyItem.getCreateTime()));

        // Listeners are reattached on every bind so the captured position and replyItem belong to
        // the row now shown. That position is the one from bind time.
        holder.ivEditReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditReplyVo editReplyVo = new EditReplyVo();
                editReplyVo.setIndex(position);
                editReplyVo.setReplyId(replyItem.getReplyId());
                editReplyVo.setContent(replyItem.getContent());
                editReplyVo.setQuestionId(replyItem.getQuestionId());
                // The edit event carries the row index, reply id, current content and question id,
                // so the receiver can edit without looking the reply up.
                EventBus.postEvent("operation_edit_reply", editReplyVo);
            }
        });

        holder.ivDeleteReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteReplyVo deleteReplyVo = new DeleteReplyVo();
                deleteReplyVo.setIndex(position);
                deleteReplyVo.setReplyId(replyItem.getReplyId());
                // The delete event carries only the index and reply id; its name indicates it asks
                // for confirmation rather than deleting.
                EventBus.postEvent("delete_reply_confirm", deleteReplyVo);
            }
        });
    }

    /**
     * Inner, non-static class so the constructor can read the outer onItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView sdvAvatar;
        private TextView tvNickName;
        private TextView tvDate;
        private ImageView ivEditReply;
        private ImageView ivDeleteReply;
        private TextView tvContent;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            findViews(itemView);
            // The listener is checked once, when the holder is built. Holders created before
            // setOnItemClickListener never get a row click handler.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so it follows
                        // the row if it has moved.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        private void findViews(View itemView) {
            sdvAvatar = (ImageView) itemView.findViewById(R.id.ele_qa_sdv_user_avatar);
            tvNickName = (TextView) itemView.findViewById(R.id.ele_qa_tv_user_name);
            tvDate = (TextView) itemView.findViewById(R.id.ele_qa_tv_date);
            ivEditReply = (ImageView) itemView.findViewById(R.id.ele_qa_iv_edit_reply);
            ivDeleteReply = (ImageView) itemView.findViewById(R.id.ele_qa_iv_delete_reply);
            tvContent = (TextView) itemView.findViewById(R.id.ele_qa_tv_reply_content);
        }
    }
}
