/*
 * A list of sibling tree nodes that can also be read as a flattened sequence of visible rows.
 */
package com.nd.erp.attendance.adapter;

import java.util.ArrayList;

public class TreeList extends ArrayList<TreeItem> {

    private static final long serialVersionUID = 1L;

    public int count() {
        int length = super.size();
        int count = length;
        TreeItem item;
        for (int i = 0; i < length; i++) {
            item = super.get(i);
            count += item.count();
        }
        return count;
    }

    /**
     * Skips whole siblings, each taking 1 + count rows. With A showing only its two children and B
     * showing none, index 3 skips A's 3 rows and lands on B at 0, while index 2 stays in A and
     * yields A's second child.
     */
    @Override
    public TreeItem get(int index) {
        int i = 0;
        TreeItem item = super.get(i);
        int countItem = item.count();
        while (index > countItem) {
            i++;
            index -= countItem +1;
            item = super.get(i);
            countItem = item.count();
        }

        return item.get(index);
    }

}
