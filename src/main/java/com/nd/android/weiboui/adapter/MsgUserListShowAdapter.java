/*
 * Shows a horizontal row of praising users' avatars and caps how many are shown. setmItems trims a
 * long list and appends one placeholder entry. onBindViewHolder draws each entry either as a
 * clickable avatar or, when the uid is not positive, as a "more" button. The avatar opens that
 * user's home page. The "more" button hands the view and mObjectId to the registered
 * MoreOnClickListener. Call setMaxShowNum before setmItems, because the cap is applied only when
 * the list is set.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.contentService.ContentServiceAvatarManager;

import java.util.ArrayList;
import java.util.List;

public class MsgUserListShowAdapter extends RecyclerView.Adapter<MsgUserListShowAdapter.ItemUserInfoViewHolder> {

    /**
     * Either the caller's own list, stored by reference, or a trimmed copy ending in a placeholder
     * entry; null means the row is empty.
     */
    List<CmtIrtUserPraiseInfo> mItems;

    private MoreOnClickListener mMoreOnClickListener;

    public final static int DEFAULT_SHOW_NUM  = 10;
    /**
     * The cap counts the placeholder entry too; a cap of 0 disables trimming.
     */
    private int mMaxShowNum = DEFAULT_SHOW_NUM;
    private int mAvatarWidth = 0;

    private String mObjectId;

    private Activity mActivity;

    public MsgUserListShowAdapter(Activity pActivity) {
        mActivity = pActivity;
        // Default avatar edge length in pixels, used for both width and height; setmAvatarWidth
        // can override it.
        mAvatarWidth = pActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_msg_user_praise_list_avatar);
    }

    public class ItemUserInfoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvAvatar;

        public ItemUserInfoViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = itemView.findViewById(R.id.ivAvatar);
        }

    }

    @Override
    public ItemUserInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.weibo_view_user_avatar_item, viewGroup, false);
        return new ItemUserInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemUserInfoViewHolder holder, int position) {
        final CmtIrtUserPraiseInfo info = mItems.get(position);

        holder.mIvAvatar.setTag(info.getUid());
        // The cast requires the avatar ImageView in weibo_view_user_avatar_item to sit inside a
        // LinearLayout; width and height are both set so every avatar is square.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.mIvAvatar.getLayoutParams();
        linearLayoutParams.height = mAvatarWidth;
        linearLayoutParams.width = mAvatarWidth;

        holder.mIvAvatar.setTag(info.getUid());
        holder.mIvAvatar.setLayoutParams(linearLayoutParams);

        // 占位项（uid 无效）显示为"更多"按钮
        if (info.getUid() <= 0) {
            holder.mIvAvatar.setImageResource(R.drawable.weibo_view_commentlike_button_more);

            // mObjectId is read when the tap happens, not at bind time, so a later setmObjectId
            // still reaches the listener.
            holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMoreOnClickListener != null) {
                        mMoreOnClickListener.moreOnclickListener(view, mObjectId);
                    }
                }
            });
        } else {
            ContentServiceAvatarManager.displayAvatar(info.getUid(), holder.mIvAvatar);
            // A listener is set in both branches because holders are recycled; otherwise a reused
            // holder would keep the previous entry's click target.
            holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeiboActivityUtils.toMicroblogHomePageActivity(mActivity, info.getUid());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so binding never indexes into a missing list.
        return (mItems != null && !mItems.isEmpty()) ? mItems.size() : 0;
    }

    public void setmItems(List<CmtIrtUserPraiseInfo> mItems) {
        // A null list is stored as null, and a zero cap keeps the list whole.
        if (mItems == null || mMaxShowNum == 0) {
            this.mItems = mItems;
        }
        else if (mItems.size() > mMaxShowNum){
            // Keeps one slot free for the placeholder. With 15 items and a cap of 10, items 0 to 8
            // are copied and the placeholder becomes the 10th entry.
            this.mItems = new ArrayList<CmtIrtUserPraiseInfo>(mItems.subList(0, mMaxShowNum-1));

            CmtIrtUserPraiseInfo info = new CmtIrtUserPraiseInfo();
            this.mItems.add(info);
        }
        else {
            this.mItems = mItems;
        }
    }

    public int getMaxShowNum() {
        return mMaxShowNum;
    }

    public void setMaxShowNum(int maxShowNum) {
        mMaxShowNum = maxShowNum;
    }

    public void setmMoreOnClickListener(MoreOnClickListener moreOnClickListener) {
        mMoreOnClickListener = moreOnClickListener;
    }

    public String getmObjectId() {
        return mObjectId;
    }

    public void setmObjectId(String mObjectId) {
        this.mObjectId = mObjectId;
    }

    public void setmAvatarWidth(int pAvatarWith) {
        // Non-positive widths are ignored. A new width takes effect at the next bind, not on rows
        // already shown.
        if (pAvatarWith > 0) {
            mAvatarWidth = pAvatarWith;
        }
    }

    /**
     * Receives the tapped view and the object id set through setmObjectId.
     */
    public interface MoreOnClickListener {
        public void moreOnclickListener(View view, String objectId);
    }
}
