package com.nd.erp.projectpool.widget.treehelper.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.projectpool.widget.treehelper.adapter.holder.TreeViewHolder;
import com.nd.erp.projectpool.widget.treehelper.annotation.NodeId;
import com.nd.erp.projectpool.widget.treehelper.annotation.NodeName;
import com.nd.erp.projectpool.widget.treehelper.annotation.NodePid;
import com.nd.erp.projectpool.widget.treehelper.model.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list that shows items as a tree: each item's id, parent id and name come from its fields marked @NodeId,
 * @NodePid and @NodeName; the rows are the visible nodes, those whose ancestors are all expanded.
 */
public abstract class TreeRecyclerViewAdapter<VH extends TreeViewHolder, T> extends RecyclerView.Adapter<VH> {

    private final List<Node> mRoots = new ArrayList<>();
    private final List<Node> mVisible = new ArrayList<>();
    /** With single branch, expanding a node closes its open siblings. */
    private boolean mSingleBranch;
    /** Whether tapping a group may change what shows (expanding or collapsing it). */
    private boolean mChangeGroup = true;

    public void setSingleBranch(boolean singleBranch) {
        mSingleBranch = singleBranch;
    }

    public void setChangeGroup(boolean changeGroup) {
        mChangeGroup = changeGroup;
    }

    /**
     * Builds the tree from the items; the nodes down to defaultExpandLevel show expanded.
     */
    public void setData(List<T> datas, int defaultExpandLevel) {
        mRoots.clear();
        Map<Long, Node> nodes = new LinkedHashMap<>();
        if (datas != null) {
            for (T data : datas) {
                Node node = toNode(data);
                nodes.put(node.getId(), node);
            }
        }
        for (Node node : nodes.values()) {
            Node parent = node.getpId() != node.getId() ? nodes.get(node.getpId()) : null;
            if (parent != null) {
                node.setParent(parent);
                parent.getChildren().add(node);
            } else {
                mRoots.add(node);
            }
        }
        for (Node node : nodes.values()) {
            node.setExpand(node.getLevel() < defaultExpandLevel);
        }
        refreshVisible();
    }

    private Node toNode(T data) {
        long id = 0;
        long pId = 0;
        String name = null;
        for (Class<?> c = data.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(NodeId.class)) {
                        id = ((Number) field.get(data)).longValue();
                    } else if (field.isAnnotationPresent(NodePid.class)) {
                        pId = ((Number) field.get(data)).longValue();
                    } else if (field.isAnnotationPresent(NodeName.class)) {
                        Object value = field.get(data);
                        name = value == null ? null : value.toString();
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new Node(id, pId, name);
    }

    private void refreshVisible() {
        mVisible.clear();
        for (Node root : mRoots) {
            addVisible(root);
        }
    }

    private void addVisible(Node node) {
        mVisible.add(node);
        if (node.isExpand()) {
            for (Node child : node.getChildren()) {
                addVisible(child);
            }
        }
    }

    public void expand(View itemView, Node node, int position) {
        if (!mChangeGroup || node.isLeaf()) {
            return;
        }
        if (mSingleBranch) {
            List<Node> siblings = node.getParent() == null ? mRoots : node.getParent().getChildren();
            for (Node sibling : siblings) {
                sibling.setExpand(false);
            }
        }
        node.setExpand(true);
        refreshVisible();
        notifyDataSetChanged();
    }

    public void collapse(View itemView, Node node, int position) {
        if (!mChangeGroup) {
            return;
        }
        node.setExpand(false);
        refreshVisible();
        notifyDataSetChanged();
    }

    public abstract void onBindViewHolder(Node node, VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(mVisible.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return mVisible.size();
    }
}
