/*
 * Shows the users who praised an item as a list of avatars, and tapping an avatar opens that
 * user's home page. The owner either replaces the list with setmUserListPraiseInfo or appends
 * pages with addUserListInfo. Neither method refreshes the view, so the caller must notify the
 * adapter after changing the data.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.contentService.ContentServiceAvatarManager;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class PraiseUserListAdapter extends LoadMoreRecycleViewAdapter<PraiseUserListAdapter.ItemUserListViewHolder> {
    private Context mContext;

    public PraiseUserListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ItemUserListViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_praise_user_list_item, parent,
                false);
        return new ItemUserListViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(ItemUserListViewHolder holder, int position) {
        final CmtIrtUserPraiseInfo info = mUserListPraiseInfo.get(position);
        // Tags the avatar view with the uid for the avatar manager and other code to identify the
        // view's user.
        holder.mIvAvatar.setTag(info.getUid());
        ContentServiceAvatarManager.displayAvatar(info.getUid(), holder.mIvAvatar);
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the bound info, so the tap opens the user shown in this row even after
                // the view is recycled.
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, info.getUid());
            }
        });
    }

    @Override
    public int getRealItemCount() {
        // A list that was never set counts as empty instead of failing.
        if(mUserListPraiseInfo == null){
            return 0;
        }
        return mUserListPraiseInfo.size();
    }

    List<CmtIrtUserPraiseInfo> mUserListPraiseInfo;

    public void setmUserListPraiseInfo(List<CmtIrtUserPraiseInfo> mUserListInfo){
        this.mUserListPraiseInfo = mUserListInfo;
    }


    public void addUserListInfo(List<CmtIrtUserPraiseInfo> userListInfo){
        // Null or empty pages are ignored. The list is created on the first non-empty page, and
        // later pages are appended after the existing entries.
        if(userListInfo != null && !userListInfo.isEmpty()){
            if(mUserListPraiseInfo == null){
                mUserListPraiseInfo = new ArrayList<CmtIrtUserPraiseInfo>();
            }
            mUserListPraiseInfo.addAll(userListInfo);
        }
    }

    @Override
    public int getRealItemViewType(int position) {
        // Every row uses the same avatar layout.
        return 0;
    }

    public class ItemUserListViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvAvatar;

        public ItemUserListViewHolder(View view) {
            super(view);
            mIvAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        }
    }
}
