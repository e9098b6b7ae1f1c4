/*
 * Renders a department tree as rows in a recycler list, indenting each row by its tree level and
 * drawing a down or right arrow for expanded or collapsed non-leaf nodes. Tapping the arrow hands
 * the node to the base adapter's expand or collapse. Tapping the name records that node as the
 * chosen one, notifies the listener and rebinds every row so the highlight moves. While search
 * state is on, every arrow is hidden.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.widget.treehelper.adapter.TreeRecyclerViewAdapter;
import com.nd.erp.projectpool.widget.treehelper.adapter.holder.TreeViewHolder;
import com.nd.erp.projectpool.widget.treehelper.model.Node;

public class TodoTreeDepartmentAdapter extends TreeRecyclerViewAdapter<TodoTreeDepartmentAdapter.TreeItemHolder, DeparmentEntity.DeparmentBean> {

    /**
     * Ten density-independent pixels converted to pixels once in the constructor, used as the unit
     * for all row padding.
     */
    private final int dp_10;
    private Context mContext;
    /**
     * Matched against bound nodes by id, not by reference, so the highlight survives rebinding
     * with new node objects.
     */
    private Node lastChoosedNode;

    private OnOrgChoosedListener onOrgChoosedListener;
    private boolean searchState;

    public void setSearchState(boolean searchState) {
        this.searchState = searchState;
    }

    public void setOnOrgChoosedListener(OnOrgChoosedListener onOrgChoosedListener) {
        this.onOrgChoosedListener = onOrgChoosedListener;
    }

    public TodoTreeDepartmentAdapter(Context context) {
        dp_10 = (int) BaseUtil.dp2px(context,10);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(final Node node, final TreeItemHolder holder, final int position) {

        if (node.isLeaf()) {
            holder.mImgArrow.setVisibility(View.INVISIBLE);
        } else {
            if (node.isExpand()) {
                holder.mImgArrow.setVisibility(View.VISIBLE);
                holder.mImgArrow.setImageResource(R.drawable.general_arrow_down_icon);
            } else {
                holder.mImgArrow.setVisibility(View.VISIBLE);
                holder.mImgArrow.setImageResource(R.drawable.general_arrow_right_icon);
            }

        }

        boolean isChoosed = (lastChoosedNode != null && lastChoosedNode.getId() == node.getId());
        holder.mTvOrg.setTextColor(isChoosed ?
                mContext.getResources().getColor(R.color.color14) :
                mContext.getResources().getColor(R.color.color1));
        // Indent grows by one unit per level: with dp_10 = 30px, a node at level 2 gets 30 + 2*30
        // = 90px on the left and 30px on the other sides.
        holder.itemView.setPadding(dp_10 + node.getLevel() * dp_10, dp_10, dp_10, dp_10);
        holder.mTvOrg.setText(node.getName());

        holder.mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (node.isExpand()) {
                    // The position is the one captured when this row was bound.
                    collapse(holder.itemView, node, position);
                } else {
                    expand(holder.itemView, node, position);
                }
            }
        });

        holder.mTvOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A choice is only recorded when a listener is set, so without one no row is ever
                // highlighted.
                if (onOrgChoosedListener != null) {
                    lastChoosedNode = node;
                    onOrgChoosedListener.onOrgChoosed(node, position);
                    // Rebinding every row is what turns the previously chosen row back to color1.
                    notifyDataSetChanged();
                }
            }
        });

        // Runs after the arrow setup above, so it overrides the visible arrow even for expanded
        // nodes.
        if (searchState) {// 如果是搜索模式,则不显示伸展箭头
            holder.mImgArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public TreeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.erp_todo_project_pool_fragment_choose_org_item, parent, false);
        return new TreeItemHolder(itemView);
    }


    /**
     * Holds the arrow image and the name text of one inflated row.
     */
    public static class TreeItemHolder extends TreeViewHolder {

        private ImageView mImgArrow;
        private TextView mTvOrg;


        public TreeItemHolder(View itemView) {
            super(itemView);
            mImgArrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            mTvOrg = (TextView) itemView.findViewById(R.id.tv_org);
        }

    }

    /**
     * Receives the tapped node and the row position it was bound at.
     */
    public interface OnOrgChoosedListener {

        void onOrgChoosed(Node node, int position);
    }
}
