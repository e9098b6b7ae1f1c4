/*
 * Renders one node of an area tree view as a fixed-height row with the area name and an arrow
 * icon, which is hidden for leaf nodes. Tapping the icon reports the view and node to a
 * ToggleListener, and the tree calls toggle to swap the arrow between its expanded and collapsed
 * drawables. toggle uses the icon captured in createNodeView, so it must be called after it.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nd.ent.treeview.model.TreeNode;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;

/**
 * 区域列表内容
 */

public class AreaItemViewHolder extends TreeNode.BaseNodeViewHolder<AreaItemViewHolder.Item> {

    private final ToggleListener mOnClickListener;
    private final Context mContext;

    private ImageView mIvIcon;

    public AreaItemViewHolder(Context context, ToggleListener listener) {
        super(context);

        mContext = context;
        mOnClickListener = listener;
    }

    @Override
    public View createNodeView(final TreeNode node, AreaItemViewHolder.Item item) {
        // The row is inflated without a parent, so it gets no layout params from the XML root; the
        // next lines set full width and the dimen-based height explicitly.
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.act_item_area, null);

        final int height = mContext.getResources().getDimensionPixelOffset(R.dimen.act_area_item_height);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        final TextView tvName = (TextView) view.findViewById(R.id.tv_area_name);
        tvName.setText(item.mAreaTreeNode.getAreaName());

        mIvIcon  = (ImageView) view.findViewById(R.id.iv_area_icon);
        mIvIcon.setOnClickListener(v -> {
            if(mOnClickListener != null) {
                mOnClickListener.onToggle(v, node);
            }
        });
        // Leaf nodes have nothing to expand, so the toggle icon is hidden and cannot be tapped.
        if(node.isLeaf()){
            mIvIcon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        //修改箭头指向
        Drawable drawable;
        if(active){
            //箭头向上
            drawable = ContextCompat.getDrawable(mContext, R.drawable.act_btn_shrink);
        } else {
            //箭头向下
            drawable = ContextCompat.getDrawable(mContext, R.drawable.act_btn_unfold);
        }
        mIvIcon.setImageDrawable(drawable);
    }

    @Override
    public int getContainerStyle() {
        return R.style.ActTreeNodeStyleCustom;
    }

    public interface ToggleListener{
        void onToggle(View view, TreeNode node);
    }

    /**
     * This is the value object the tree passes to createNodeView; only the area name of the
     * wrapped node is read.
     */
    public static class Item {
        public final AreaTreeNode mAreaTreeNode;

        public Item(AreaTreeNode treeNode) {
            mAreaTreeNode = treeNode;
        }
    }
}
