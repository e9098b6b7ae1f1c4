package com.nd.erp.receiver.view.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the receiver tree: its content, its parent, and its children (null until they are loaded).
 */
public class TreeNode<T extends LayoutItemType> {

    private final T content;
    private TreeNode parent;
    private List<TreeNode> childList;
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public void setChildList(List<TreeNode> childList) {
        this.childList = childList;
        for (TreeNode child : childList) {
            child.parent = this;
        }
    }

    public TreeNode addChild(TreeNode node) {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        childList.add(node);
        node.parent = this;
        return this;
    }

    public boolean isLeaf() {
        return childList == null || childList.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    void setExpand(boolean expand) {
        isExpand = expand;
    }

    /** How deep the node lies: 0 for a top node. */
    public int getHeight() {
        return parent == null ? 0 : parent.getHeight() + 1;
    }
}
