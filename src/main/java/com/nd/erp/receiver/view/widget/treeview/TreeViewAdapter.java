package com.nd.erp.receiver.view.widget.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree as a list: the top nodes and the children of each expanded node below it, each row by the
 * binder of its content's layout. Tapping a row asks the listener first; unless it takes the tap, the row's
 * node opens or closes.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeListener {
        /** @return true when the tap is handled and the node should not open or close */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }

    private final List<TreeNode> mRoots;
    private final List<? extends TreeViewBinder> mBinders;
    private final List<TreeNode> mDisplay = new ArrayList<>();
    private OnTreeNodeListener mListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> binders) {
        mRoots = nodes == null ? new ArrayList<TreeNode>() : nodes;
        mBinders = binders;
        flatten();
    }

    public void setOnTreeNodeListener(OnTreeNodeListener listener) {
        mListener = listener;
    }

    private void flatten() {
        mDisplay.clear();
        for (TreeNode node : mRoots) {
            add(node);
        }
    }

    private void add(TreeNode node) {
        mDisplay.add(node);
        if (node.isExpand() && node.getChildList() != null) {
            for (Object child : node.getChildList()) {
                add((TreeNode) child);
            }
        }
    }

    public void expandNode(TreeNode node) {
        node.setExpand(true);
        notifyDataSetChanged();
    }

    public void collapseNode(TreeNode node) {
        node.setExpand(false);
        notifyDataSetChanged();
    }

    public List<TreeNode> getDisplayNodes() {
        return mDisplay;
    }

    private TreeViewBinder binderOf(int layoutId) {
        for (TreeViewBinder binder : mBinders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        throw new IllegalStateException("no binder for layout " + layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        return mDisplay.get(position).getContent().getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderOf(viewType).provideViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TreeNode node = mDisplay.get(position);
        binderOf(getItemViewType(position)).bindView(holder, position, node);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mListener.onClick(node, holder)) {
                    return;
                }
                if (node.isLeaf() && !node.isExpand()) {
                    return;
                }
                node.setExpand(!node.isExpand());
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onToggle(node.isExpand(), holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDisplay.size();
    }

    {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                flatten();
            }
        });
    }
}
