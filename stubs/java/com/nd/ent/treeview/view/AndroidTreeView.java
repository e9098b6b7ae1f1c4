// Stand-in for the maker's tree view (com.nd.ent.treeview), which no registry serves: shows a tree's nodes in a
// column, each node's children under it while it is open; a tap on a node tells the click listener (and opens or
// closes it with auto toggle).
package com.nd.ent.treeview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.ent.treeview.model.TreeNode;

public class AndroidTreeView {
    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    private final Context context;
    private final TreeNode root;
    private TreeNodeClickListener nodeClickListener;
    private boolean useAutoToggle = true;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean animation) {
    }

    public void setDefaultContainerStyle(int style) {
    }

    public void setDefaultNodeClickListener(TreeNodeClickListener listener) {
        nodeClickListener = listener;
    }

    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    public View getView() {
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = column();
        for (TreeNode child : root.getChildren()) {
            addNode(column, child);
        }
        scroll.addView(column);
        root.setExpanded(true);
        return scroll;
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    public void expandNode(TreeNode node) {
        node.setExpanded(true);
        View children = childrenOf(node);
        if (children != null) {
            children.setVisibility(View.VISIBLE);
        }
        if (node.getViewHolder() != null) {
            node.getViewHolder().toggle(true);
        }
    }

    public void collapseNode(TreeNode node) {
        node.setExpanded(false);
        View children = childrenOf(node);
        if (children != null) {
            children.setVisibility(View.GONE);
        }
        if (node.getViewHolder() != null) {
            node.getViewHolder().toggle(false);
        }
    }

    private LinearLayout column() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    private void addNode(ViewGroup parent, TreeNode node) {
        LinearLayout box = column();
        View nodeView = node.getViewHolder() == null ? new View(context) : node.getViewHolder().getView(node);
        nodeView.setOnClickListener(v -> {
            if (nodeClickListener != null) {
                nodeClickListener.onClick(node, node.getValue());
            }
            if (useAutoToggle) {
                toggleNode(node);
            }
        });
        box.addView(nodeView);
        LinearLayout children = column();
        children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        for (TreeNode child : node.getChildren()) {
            addNode(children, child);
        }
        box.addView(children);
        box.setTag(node);
        parent.addView(box);
    }

    private View childrenOf(TreeNode node) {
        if (node.getViewHolder() == null) {
            return null;
        }
        View nodeView = node.getViewHolder().getView(node);
        ViewGroup box = (ViewGroup) nodeView.getParent();
        return box == null ? null : box.getChildAt(1);
    }
}
