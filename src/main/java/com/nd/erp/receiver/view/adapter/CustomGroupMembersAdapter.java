/*
 * Backs a grid or list of group members and appends two fixed tiles after them: an add tile and a
 * delete tile. Each tile is a shared sentinel Model that callers recognise by identity through
 * isAddItem and isDeleteItem. getCount and getItem apply the same display cap, so positions past
 * the capped member count map onto the sentinels. The mutators change the backing list in place
 * and refresh the view, while displayDelete and toggleDelete switch the per-member delete badge.
 */
package com.nd.erp.receiver.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员适配器，末尾附加添加和删除项
 */
public class CustomGroupMembersAdapter extends BaseAdapter {

    /**
     * 默认显示限制
     */
    private static final int DEFAULT_DISPLAY_LIMIT = 18;

    /**
     * 添加成员object
     */
    private static final Model mAddPeople = new Model();

    /**
     * 删除成员object
     */
    private static final Model mDeletePeople = new Model();

    private final Context mContext;

    /**
     * 显示删除按钮
     */
    private boolean mDisplayDelete;

    private View.OnClickListener mDeleteClick;

    /**
     * A value of zero or below turns the cap off in both getCount and getItem, so every member is
     * shown.
     */
    private int mDisplayLimit = DEFAULT_DISPLAY_LIMIT;

    /**
     * The caller's list is kept by reference, so removeItem and addItems change that list, and
     * getItems returns the same object.
     */
    private List<Model> mGroupMembers;

    public CustomGroupMembersAdapter(Context context, List<Model> groupMembers) {
        mContext = context;
        mGroupMembers = groupMembers;
    }

    /**
     * 限制显示数目
     */
    public void limit(int limit) {
        mDisplayLimit = limit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list, only the add and delete tiles remain.
        if (mGroupMembers == null) {
            return 2;
        }
        boolean limit = mDisplayLimit > 0;
        // Example: 25 members with the default cap of 18 give 18 + 2 = 20 rows, while 5 members
        // give 5 + 2 = 7.
        int count = limit ? Math.min(mDisplayLimit, mGroupMembers.size()) : mGroupMembers.size();
        return count + 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Model getItem(int position) {
        List<Model> items = mGroupMembers;
        boolean limit = mDisplayLimit > 0;
        int count = items == null ? 0 : items.size();
        count = limit ? Math.min(count, mDisplayLimit) : count;
        // With 25 members and a cap of 18, position 18 yields the add tile and position 19 the
        // delete tile.
        if (position >= count) {
            return (position - count) == 0 ? mAddPeople : mDeletePeople;
        }
        return items == null ? null : items.get(position);
    }

    public boolean isAddItem(Model model) {
        return model == mAddPeople;
    }

    public boolean isDeleteItem(Model model) {
        return model == mDeletePeople;
    }

    public void displayDelete(boolean display) {
        if (display != mDisplayDelete) {
            mDisplayDelete = display;
            notifyDataSetChanged();
        }
    }

    public void toggleDelete() {
        mDisplayDelete = !mDisplayDelete;
        notifyDataSetChanged();
    }

    public void removeItem(Model model) {
        // The view is refreshed only after a successful removal; an absent model or a null list
        // leaves it untouched.
        if (mGroupMembers != null && mGroupMembers.remove(model)) {
            notifyDataSetChanged();
        }
    }

    public void addItems(List<Model> memberList){
        // Null or empty input is ignored. Otherwise each model not already present by equals is
        // appended, which also drops repeats within memberList itself, and the view refreshes even
        // if nothing new was added.
        if( !(memberList == null || memberList.size() ==0)  ){
            if(mGroupMembers == null){
                mGroupMembers = new ArrayList<>();
            }
            for(Model m : memberList){
                if(mGroupMembers.contains(m)){
                    continue;
                }
                mGroupMembers.add(m);
            }
            notifyDataSetChanged();
        }
    }

    public List<Model> getItems() {
        return mGroupMembers;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model model = getItem(position);

        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.receiver_item_group_custom_member, null);
            holder = new Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The bound model is stored under its own key so click handlers can tell which tile was
        // tapped without touching the holder tag.
        convertView.setTag(R.id.data, model);
        // Recycled views may still show a member's badge and name, so both are reset first,
        // because the sentinel branches set neither.
        holder.delete.setVisibility(View.INVISIBLE);
        holder.name.setText(null);

        if (model == mAddPeople) {
            holder.avatar.setImageResource(R.drawable.receiver_group_people_add);
        } else if (model == mDeletePeople) {
            holder.avatar.setImageResource(R.drawable.receiver_group_people_remove);
        } else {
            // The badge carries its member as its tag so the shared listener knows which member to
            // remove. The listener is read at bind time, so one set later only reaches rows bound
            // afterwards.
            holder.delete.setOnClickListener(mDeleteClick);
            holder.delete.setTag(model);
            NDAvatarLoader.with(mContext).
                    placeHolder(mContext.getResources().getDrawable(R.drawable.co_default_avatar)).
                    forceSize(80).
                    uid(model.getUcUid()).
                    into(holder.avatar);
            holder.name.setText(model.getPersonName());
            holder.delete.setVisibility(mDisplayDelete ? View.VISIBLE : View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        Model model = getItem(position);
        boolean addOrDelete = isAddItem(model) || isDeleteItem(model);
        return addOrDelete ? 1 : 0;
    }

    public void setDeleteClickListener(View.OnClickListener click) {
        mDeleteClick = click;
    }

    static class Holder {
        ImageView avatar;
        ImageView delete;
        TextView name;
    }
}
