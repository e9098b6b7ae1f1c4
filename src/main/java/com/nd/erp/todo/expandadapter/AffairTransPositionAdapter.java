/*
 * Shows a two-level list of affair groups and their selectable children, for picking an affair.
 * The base adapter supplies the item and view type for each position; this class inflates a group
 * or child layout by type, binds names, the expand arrow and the selection mark, and handles taps.
 * A group tap expands or collapses that group in place. A child tap only goes to the
 * OnOperateListener given at construction; the adapter itself never changes the selection state.
 */
package com.nd.erp.todo.expandadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairGroup;
import com.nd.brametra.common.sdk.affair.entity.Item;
import com.nd.erp.todo.R;

public class AffairTransPositionAdapter extends ExpandableItemAdapter {
    private Context mContext;
    private OnOperateListener mOperateListener;

    public AffairTransPositionAdapter(Context mContext, OnOperateListener mOperateListener) {
        this.mContext = mContext;
        this.mOperateListener = mOperateListener;
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 64001 and 64002 leaves vh null.
        ItemVH vh = null;

        // 64001: affair group, 64002: affair child
        switch (viewType) {
            case 64001: {
                // attachToRoot is false because the list adds the row itself; the parent is still
                // passed so the layout's params are resolved against it.
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.erp_todo_item_trans_group, parent, false);
                vh = new AffairGroupVH(v);
                break;
            }
            case 64002: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.erp_todo_item_trans_child, parent, false);
                vh = new AffairChildVH(v);
                break;
            }
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(ItemVH vh, int position) {
        final Item item = getItem(position);

        // The casts below rely on the type for this position matching the item's class: 64001 must
        // be an AffairGroup and 64002 an AffairChild, or a ClassCastException follows.
        switch (getItemViewType(position)) {
            case 64001: {
                final AffairGroup g = (AffairGroup) item;
                AffairGroupVH groupVh = (AffairGroupVH) vh;

                groupVh.mTvName.setText(g.getName());
                groupVh.mIvArrow.setImageResource(
                        item.isExpand ? R.drawable.erp_todo_ic_expand_less : R.drawable.erp_todo_ic_expand_more);
                groupVh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(g);     //展开或者收缩item
                        // The whole list is redrawn because expanding or collapsing changes how
                        // many rows follow, not just this one.
                        notifyDataSetChanged();
                    }
                });
                break;
            }
            case 64002: {
                final AffairChild c = (AffairChild) item;
                AffairChildVH childVh = (AffairChildVH) vh;

                // An empty or null parent name shows the bare name; otherwise the label joins
                // parent and name with a hyphen, so parent "Dev" and name "Test" give "Dev-Test".
                if (TextUtils.isEmpty(c.getParentName())) {
                    childVh.mTvName.setText(c.getName());
                } else {
                    childVh.mTvName.setText(c.getParentName() + "-" + c.getName());
                }

                if (c.isSelect()) {
                    childVh.mImgSelect.setVisibility(View.VISIBLE);
                } else {
                    childVh.mImgSelect.setVisibility(View.GONE);
                }

                childVh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be null, in which case a child tap does nothing.
                        if (mOperateListener != null) {
                            mOperateListener.onItemSelect(c);
                        }
                    }
                });
                break;
            }
        }

    }

    public interface OnOperateListener {
        public void onItemSelect(AffairChild child);
    }
}
