package com.nd.module_im.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list of groups that a search or the recommendations found (avatar, name, member count,
 * introduction), with the key that was searched for; a subclass binds a row.
 */
public abstract class GroupAdapter<T> extends RecyclerView.Adapter<GroupAdapter.GroupVH> {
    protected String mKey;
    protected List<T> mGroups;

    public GroupAdapter(String key, List<T> groups) {
        mKey = key;
        mGroups = groups;
    }

    /** Shows these groups, found for that key, in place of those shown. */
    public void setGroups(String key, List<T> groups) {
        mKey = key;
        mGroups = groups;
        notifyDataSetChanged();
    }

    /** Adds the next page of groups found for that key. */
    public void addGroups(String key, List<T> groups) {
        mKey = key;
        if (mGroups == null) {
            mGroups = new ArrayList<>();
        }
        mGroups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public GroupVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_list_item_group, parent, false));
    }

    public static class GroupVH extends RecyclerView.ViewHolder {
        public ImageView mIvAvatar;
        public TextView mTvName;
        public TextView mTvMemberCount;
        public TextView mTvIntro;

        public GroupVH(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_group_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_group_name);
            mTvMemberCount = (TextView) itemView.findViewById(R.id.tv_group_member_count);
            mTvIntro = (TextView) itemView.findViewById(R.id.tv_group_intro);
        }
    }
}
