/*
 * Flattens a TreeList into list rows, where each visible node is one row and collapsed nodes hide
 * their descendants. The row count and each position's node are computed lazily and cached.
 * notifyDataSetChanged drops both caches, so it has to be called after expanding, collapsing or
 * editing the tree. Row views come from a TreeAdapterViewGetter, and a node's level serves as its
 * view type.
 */
package com.nd.erp.attendance.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TreeAdapter<T> extends BaseAdapter {

    private TreeList mDataSource;
    private final TreeAdapterViewGetter<T> mTreeAdapterViewGetter;
    private SparseArray<TreeItem> mCache = new SparseArray<>();

    private int mLength = -1;

    public TreeAdapter(TreeList tree, TreeAdapterViewGetter<T> treeAdapterViewGetter) {
        mDataSource = tree;
        mTreeAdapterViewGetter = treeAdapterViewGetter;
    }

    @Override
    public int getCount() {
        if (-1 == mLength) {
            mLength = mDataSource.count();
        }

        return mLength;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).level();
    }

    @Override
    public void notifyDataSetChanged() {
        mLength = -1;
        mCache.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public TreeItem getItem(int position) {
        TreeItem treeItem = mCache.get(position);
        if (treeItem == null) {
            treeItem = mDataSource.get(position);
            mCache.put(position, treeItem);
        }

        return treeItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mTreeAdapterViewGetter.getView(this, position, convertView, parent);
    }

    public interface TreeAdapterViewGetter<T> {
        View getView(TreeAdapter<T> adapter, int position, View convertView, ViewGroup parent);
    }
}
