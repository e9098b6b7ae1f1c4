/*
 * Binds a two-level affairs list. Group rows (type 64001) show a name, child count, progress and
 * expand arrow. Child rows (type 64002) show an affair's type, rate, content, concern state and
 * finish deadline. onCreateViewHolder picks the layout and holder by view type, and
 * onBindViewHolder casts item and holder by the same type, so each item's adapter type must match
 * its class. User actions go out through OnOperateListener, except that tapping a group row calls
 * toggle and refreshes the whole list.
 */
package com.nd.erp.todo.expandadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.brametra.common.sdk.affair.entity.Item;
import com.nd.brametra.common.sdk.utils.DateUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.view.utils.AffairDateUtils;

import java.util.Date;

public class TransPositionAdapter extends ExpandableItemAdapter {
    /**
     * Row callbacks. Each click checks for a null listener before calling, so passing null just
     * turns these actions off.
     */
    public interface OnOperateListener {
        void onPercent(Group group);

        void onAdd(Group group);

        void onDetail(Child child);

        void onFollow(Child child);

        void onFinish(Child child);
    }

    /**
     * Used for string, format and color resources while binding.
     */
    private Context mContext;

    private OnOperateListener mOperateListener;

    public TransPositionAdapter(Context context, OnOperateListener operateListener) {
        this.mContext = context;
        this.mOperateListener = operateListener;
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemVH viewHolder = null;
        // Any view type other than the two handled here returns a null holder.
        switch (viewType) {
            case 64001: // 父项
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.erp_todo_item_trans_first, parent, false);
                viewHolder = new GroupVH(view);
                break;
            case 64002: // 子项
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.erp_todo_item_trans_second, parent, false);
                viewHolder = new ChildVH(view2);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemVH holder, int position) {
        final Item item = getItem(position);
        int adapterType = getItemViewType(position);
        switch (adapterType) {
            case 64001: // 父项
                // This cast requires entries of type 64001 to be Group instances; the child branch
                // likewise requires Child for 64002.
                final Group group = (Group) item;
                GroupVH groupVH = (GroupVH) holder;
                groupVH.mTvName.setText(group.getName());
                // Counts all sub items whether or not the group is expanded; three sub items show
                // as (3).
                groupVH.mTvCount.setText("(" + group.getSubItems().size() + ")");
                // The percent sign is passed as a format argument instead of being written into
                // the resource string.
                String percent = String.format(mContext.getString(R.string.erp_todo_affair_position_vigor), group.getPercent(), "%");
                groupVH.mTvPercent.setText(percent);
                groupVH.mIvArrow.setImageResource(item.isExpand ? R.drawable.erp_todo_ic_expand_less : R.drawable.erp_todo_ic_expand_more);
                // Listeners are set again on every bind, so a recycled holder always acts on the
                // group it currently shows.
                groupVH.mRlAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOperateListener) {
                            mOperateListener.onAdd(group);
                        }
                    }
                });

                groupVH.mTvPercent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOperateListener) {
                            mOperateListener.onPercent(group);
                        }
                    }
                });

                groupVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After toggle, the whole list is rebound instead of notifying single
                        // positions.
                        toggle(group);
                        notifyDataSetChanged();
                    }
                });

                break;
            case 64002: // 子项
                final Child child = (Child) item;
                ChildVH childVH = (ChildVH) holder;
                // The uid comes from CloudPersonInfoBz.getUcUid() and not from the child, so every
                // child row loads the same head image.
                HeadImageLoader.displayHead(CloudPersonInfoBz.getUcUid(), R.drawable.brametra_default_portrait, childVH.mIvLogo);
                int colorNo = Color.parseColor("#ffffff");
                int colorYes = Color.parseColor("#F8E8DE");

                // Background and follow label are set in both cases so a recycled view never keeps
                // a previous child's look.
                childVH.itemView.setBackgroundColor(child.isConcerned() ? colorYes : colorNo);
                childVH.mTvFollow.setText(child.isConcerned() ? mContext.getString(R.string.erp_todo_affair_order_no_attention) : mContext.getString(R.string.erp_todo_affair_order_attention));
                childVH.mTvName.setText(child.getAffairTypeName());
                childVH.mTvType.setText(child.getWorkRate());

                childVH.mTvDesc.setText(child.getContent());
                // Joins the parent affair and affair names with a hyphen; names A and B show as
                // A-B.
                childVH.mTvProjectDesc.setText(String.format("%s-%s", child.getParentAffairName(), child.getAffairName()));

                childVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOperateListener) {
                            mOperateListener.onDetail(child);
                        }
                    }
                });

                if (child.getFinishTime() != null) {
                    childVH.mTvFinishTime.setText(DateUtil.getDateFormatString(child.getFinishTime(), "yyyy-MM-dd HH:mm"));
                    // A difference of 1 or more hides the status and uses the normal finish-time
                    // color, 0 shows the immediately-over status, and any negative value shows the
                    // over status. For example, 2 hides the label and -1 marks it over.
                    int diff = AffairDateUtils.differentDays(new Date(), child.getFinishTime());
                    if (diff >= 1) {
                        childVH.mTvState.setVisibility(View.GONE);
                        childVH.mTvFinishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_finish_time));
                    } else if (diff == 0) {
                        childVH.mTvState.setVisibility(View.VISIBLE);
                        childVH.mTvState.setText(mContext.getString(R.string.erp_todo_affair_order_status_immediately_over));
                        childVH.mTvState.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_immediately_over));
                        childVH.mTvFinishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_immediately_over));
                    } else {
                        childVH.mTvState.setVisibility(View.VISIBLE);
                        childVH.mTvState.setText(mContext.getString(R.string.erp_todo_affair_order_status_over));
                        childVH.mTvState.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
                        childVH.mTvFinishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
                    }
                } else {
                    // With no finish time, the status is hidden and the time text cleared so a
                    // recycled row shows no old deadline.
                    childVH.mTvState.setVisibility(View.GONE);
                    childVH.mTvFinishTime.setText("");
                }

                // Follow and finish taps report the bound child. What they change is left to the
                // listener.
                childVH.mLlFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOperateListener) {
                            mOperateListener.onFollow(child);
                        }
                    }
                });

                childVH.mLlFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOperateListener) {
                            mOperateListener.onFinish(child);
                        }
                    }
                });
                break;
        }
    }
}
