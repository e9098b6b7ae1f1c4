/*
 * A tree node with a fixed level and a child list created on first use. hide marks the node
 * collapsed, and new nodes start collapsed at level 1.
 */
package com.nd.erp.attendance.adapter;

import java.util.List;

public class TreeItem {
    public TreeItem(int level) {
        this.level = level;
    }
    public TreeItem() {
        this(1);
    }

    public boolean hide = true;
    private TreeList list;

    private final int level;

    public int level() {
        return level;
    }

    public void addChild(TreeItem item) {
        installList();
        list.add(item);
    }

    public void addChildren(List<? extends TreeItem> items) {
        installList();
        list.addAll(items);
    }

    public boolean removeChild(TreeItem item) {
        installList();
        return list.remove(item);
    }

    public void clear(TreeItem item) {
        installList();
        list.clear();
    }

    /**
     * Counts the visible rows below this node: zero while collapsed or childless, otherwise all
     * children plus their own visible descendants.
     */
    int count() {
        if (hide || null == list) {
            return 0;
        } else {
            return list.count();
        }
    }

    /**
     * Index 0 is this node itself; larger indexes are resolved in the child list shifted by one,
     * so index 1 is the first child.
     */
    TreeItem get(int index) {
        if (0 == index) {
            return this;
        } else {
            installList();
            return list.get(index -1);
        }
    }

    void installList() {
        if (list == null) {
            list = new TreeList();
        }
    }
}
