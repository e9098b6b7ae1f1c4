/*
 * Shows a grid of member user ids followed by function cells that use the negative flags: an "add"
 * cell and, when there are members, a "delete" cell. Each list load or member removal calls
 * addDefaultFuntionItem to rebuild those trailing cells. Edit mode decides whether member cells
 * show their delete badge. Clicks on a cell's body or badge go to one listener with the view, the
 * id or flag, and the position. getUserListInfo returns the members without the flags.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class PrivacyFriendsManagerAdapter extends RecyclerView.Adapter<PrivacyFriendsManagerAdapter.ItemViewHolder> {
    private final ArrayList<Long> mItems = new ArrayList<Long>();
    private Activity mActivity;
    private boolean isEditMode = false;
    /**
     * The flags sit in the same Long list as user ids, so they stay negative.
     */
    public static final int ADD_MEMBER_FLAG = -1;
    public static final int DELETE_MEMBER_FLAG = -2;
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, long data, int position);
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public  class ItemViewHolder extends RecyclerView.ViewHolder{
        public final TextView tvPersonName;
        public final ImageView ivPerson;
        public final FrameLayout ivDelete;
        public final  LinearLayout flContainer;
        private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = getAdapterPosition();
                    // The holder can be unbound or pending layout after a data change. In that
                    // case the click is dropped instead of indexing with -1.
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The body and the delete badge share this listener, and the clicked view is
                    // passed on so the receiver can tell them apart.
                    mOnItemClickListener.onItemClick(v, mItems.get(position), position);
                }
            }
        };

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_item_name);
            ivPerson = (ImageView) itemView.findViewById(R.id.iv_item_pic);
            flContainer = (LinearLayout) itemView.findViewById(R.id.function_item_container);
            ivDelete = (FrameLayout) itemView.findViewById(R.id.iv_item_delete);
            flContainer.setOnClickListener(clickListener);
            ivDelete.setOnClickListener(clickListener);

        }

    }

    public PrivacyFriendsManagerAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_privacy_member, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        long itemData = mItems.get(position);
        holder.ivDelete.setTag(itemData);
        holder.itemView.setTag(itemData);
        // Function cells never show the delete badge. Member cells show it only in edit mode.
        if(itemData == PrivacyFriendsManagerAdapter.DELETE_MEMBER_FLAG || itemData == PrivacyFriendsManagerAdapter.ADD_MEMBER_FLAG){
            holder.ivDelete.setVisibility(View.GONE);
        }else if(isEditMode){
            holder.ivDelete.setVisibility(View.VISIBLE);
        }else{
            holder.ivDelete.setVisibility(View.GONE);
        }
        if(itemData == ADD_MEMBER_FLAG){
            holder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.general_avatar_icon_add_big));
            holder.tvPersonName.setVisibility(View.INVISIBLE);
        }else if(itemData == DELETE_MEMBER_FLAG){
            holder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.general_avatar_icon_delete_big));
            holder.tvPersonName.setVisibility(View.INVISIBLE);
        }else{
            ContentServiceAvatarManager.displayAvatar(itemData, holder.ivPerson);
            holder.tvPersonName.setVisibility(View.VISIBLE);
            UserAdapterHelper.displayUser(itemData, holder.tvPersonName);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null?0:mItems.size();
    }

    public void setOnItemClickListener(PrivacyFriendsManagerAdapter.OnRecyclerViewItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    private void addDefaultFuntionItem(){
        // Long.valueOf selects remove(Object), which removes the value, rather than remove(int),
        // which would remove at an index. The old function cells are stripped so they can be
        // re-added at the end.
        mItems.remove(Long.valueOf(DELETE_MEMBER_FLAG));
        mItems.remove(Long.valueOf(ADD_MEMBER_FLAG));
        // With 1 to 30 members, both add and delete cells are appended, so 30 members give 32
        // cells. With no members, only add is appended. With 31 or more, add is dropped and only
        // delete is appended.
        if(mItems.size() > 0 && mItems.size() < 31){
            mItems.add(Long.valueOf(ADD_MEMBER_FLAG));
            mItems.add(Long.valueOf(DELETE_MEMBER_FLAG));
        }else if(mItems.size() == 0){
            mItems.add(Long.valueOf(ADD_MEMBER_FLAG));
        }else{
            mItems.add(Long.valueOf(DELETE_MEMBER_FLAG));
        }
    }

    public void notifyDeleteFunctionInvoked(){
        // Each call toggles edit mode, and the full refresh shows or hides every badge.
        isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    public synchronized void onDeleteMemberComplete(int deletePos){
        // Removes by index, so deletePos must be the adapter position of a member cell. The
        // function cells are then rebuilt for the new member count.
        mItems.remove(deletePos);
        addDefaultFuntionItem();
        notifyDataSetChanged();
    }

    public void onGroupUserListGeted(List<Long> userList){
        mItems.clear();
        // A fresh load always leaves edit mode.
        isEditMode = false;
        if(userList != null && userList.size() > 0){
            mItems.addAll(userList);
        }
        addDefaultFuntionItem();
        notifyDataSetChanged();
    }

    public List<Long> getUserListInfo(){
        // Works on a copy so the displayed list keeps its function cells.
        List<Long> multiItemsCopy = (List<Long>)mItems.clone();
        // A Long object selects remove(Object), so the flag values are removed by equality rather
        // than by index.
        multiItemsCopy.remove(new Long(DELETE_MEMBER_FLAG));
        multiItemsCopy.remove(new Long(ADD_MEMBER_FLAG));
        return multiItemsCopy;
    }


}
