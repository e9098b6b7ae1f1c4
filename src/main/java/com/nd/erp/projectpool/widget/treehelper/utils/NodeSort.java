package com.nd.erp.projectpool.widget.treehelper.utils;

import com.nd.erp.projectpool.widget.treehelper.model.Node;

import java.util.Comparator;

/**
 * 节点排序
 * 排序为：同一个父节点的节点 按sortId值升序
 */
public class NodeSort implements Comparator<Node> {

    @Override
    public int compare(Node o1, Node o2) {
        // Nodes under different parents are grouped by parent id, so every parent's children
        // stay together in a consistent order.
        int pIdOrder = Long.compare(o1.getpId(), o2.getpId());
        if (pIdOrder != 0) {
            return pIdOrder;
        } else {
            long sortId1 = o1.getSortId();
            long sortId2 = o2.getSortId();
            // Within one parent, nodes are ordered by ascending sortId.
            if (sortId2 > sortId1) {
                return -1;
            } else if (sortId2 == sortId1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

}
