/*
 * A node of the tree that TreeAdapter flattens, holding its child list, a depth level and a hide
 * flag that means collapsed. count() gives the number of visible descendants. get(position) maps a
 * position inside the node's visible subtree, where 0 is the node itself, through its TreeList.
 * Level and hide are left out of fastjson serialization, and the child list is transient.
 */
package com.nd.cloud.base.adapter.tree;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public abstract class TreeItem {
	/**
	 * 是否隐藏子选项
	 */
	@JSONField(serialize = false, deserialize = false)
	public boolean hide;

	/**
	 * 级别
	 */
	@JSONField(serialize = false, deserialize = false)
	private int level;
	
	/**
	 * 下级选项
	 */
	private transient TreeList list;
	
	public TreeItem(int level) {
		// New nodes start collapsed.
		this.hide = true;
		this.level = level;
	}

	public TreeItem() {
		this(0);
	}

	@JSONField(serialize = false, deserialize = false)
	public int level() {
		return level;
	}

	@JSONField(serialize = false, deserialize = false)
	public void level(int aParent) {
		level = aParent;
	}

	public void addChild(TreeItem item) {
		if (item == null)
			return;
		installList();
		list.add(item);
	}

	public void addChild(int location, TreeItem item) {
		if (item == null)
			return;
		installList();
		list.add(location, item);
	}

	/**
	 * The parameter shadows the field, hence this.list.
	 */
	public void addChildren(List<? extends TreeItem> list) {
		if (list == null)
			return;
		installList();
		this.list.addAll(list);
	}

	public List<? extends TreeItem> getChildren() {
		return list;
	}

	public boolean removeChild(TreeItem item) {
		// Creates an empty child list if there was none, so remove then returns false.
		installList();
		return list.remove(item);
	}

	public void clear() {
		// With no child list there is nothing to clear, and none is created.
		if (list == null)
			return;

		installList();
		list.clear();
	}

	int count() {
		// A collapsed node adds no rows even if it has children; size() counts direct children
		// whatever the flag.
		if (hide || this.list == null)
			return 0;
		else
			return list.count();
	}

	public int size() {
		return list == null ? 0 : list.size();
	}

	TreeItem get(int position) {
		// For an expanded node with two leaf children, positions 0, 1 and 2 give the node, child 0
		// and child 1.
		if (position == 0)
			return this;
		installList();
		return list.get(position - 1);
	}

	void installList() {
		if (list == null) {
			list = new TreeList();
		}
	}

	@JSONField(serialize = false, deserialize = false)
	public boolean hide() {
		return hide;
	}

	@JSONField(serialize = false, deserialize = false)
	public void hide(boolean value) {
		hide = value;
	}

	public void toggleHide() {
		// XOR with true flips the flag.
		hide ^= true;
	}

	/**
	 * 获取类别
	 */
	public abstract int getType();
}
