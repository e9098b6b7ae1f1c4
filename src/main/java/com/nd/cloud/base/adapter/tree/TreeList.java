/*
 * A list of sibling tree nodes that counts and indexes its visible rows depth first.
 */
package com.nd.cloud.base.adapter.tree;

import java.util.ArrayList;

public class TreeList extends ArrayList<TreeItem> {
	private static final long serialVersionUID = 1L;

	public int count() {
		int length = super.size();
		int temp = length;
		for (int i = 0; i < length; ++i)
			temp += super.get(i).count();
		return temp;
	}

	@Override
	public TreeItem get(int i) {
		int j = 0;
		TreeItem item = super.get(j);
		int count = item.count();
		// With expanded A (two visible children) then leaf B, get(3) skips A's 3 rows, leaving i =
		// 0, and returns B.
		while (i > count) {
			i -= count + 1;
			item = super.get(++j);
			count = item.count();
		}
		return item.get(i);
	}
}
