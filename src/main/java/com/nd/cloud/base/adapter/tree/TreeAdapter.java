/*
 * Shows a TreeList as a flat list of the visible tree nodes, so a node's children appear under it
 * only while it is expanded. The row count and the node at each position are worked out on demand
 * and then cached. notifyDataSetChanged must be called after any expand, collapse or edit so both
 * caches are rebuilt. Row views come from a supplied getter.
 */
package com.nd.cloud.base.adapter.tree;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TreeAdapter<T> extends BaseAdapter{
	private final TreeAdapterViewGetter<T> mTreeAdapterViewGetter;

	private SparseArray<TreeItem> mCache;
	private TreeList mDataSource;
	/**
	 * -1 marks the visible row count as not yet computed.
	 */
	private int mLength;

	public TreeAdapter(TreeList dataSource,
			TreeAdapterViewGetter<T> treeAdapterViewGetter) {
		mCache = new SparseArray<>();
		mLength = -1;
		mDataSource = dataSource;
		mTreeAdapterViewGetter = treeAdapterViewGetter;
	}

	@Override
	public int getCount() {
		if (-1 == mLength)
			mLength = mDataSource.count();
		return mLength;
	}

	@Override
	public int getViewTypeCount() {
		// Every TreeItem.getType must return 0 or 1, since BaseAdapter needs view types within [0,
		// getViewTypeCount).
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getType();
	}

	@Override
	public void notifyDataSetChanged() {
		// Both caches are reset before the base notification, so the list view reads fresh values
		// when it asks again.
		mLength = -1;
		mCache.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public TreeItem getItem(int position) {
		// Finding a position walks the tree, so each node found is kept until the next
		// notifyDataSetChanged.
		TreeItem item = mCache.get(position);
		if (item == null) {
			item = mDataSource.get(position);
			mCache.put(position, item);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return mTreeAdapterViewGetter.getView(this, i, view, viewGroup);
	}

	public interface TreeAdapterViewGetter<T> {
		View getView(TreeAdapter<T> owner, int position, View convertView,
				ViewGroup parent);

	}
}
