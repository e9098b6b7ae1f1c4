/*
 * A generic list adapter that holds the data list itself and hands the building of each row to a
 * supplied view getter. It passes itself to the getter as owner, so the getter can call getItem.
 * updateList swaps in a whole new list and refreshes the view. A null list counts as zero items.
 */
package com.nd.cloud.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基本的适配器
 *
 * @param <T>
 */
public class MyAdapter<T> extends BaseAdapter {
    /**
     * 数据源
     */
    private List<T> mDataSource;

    /**
     * 获取View的实现
     */
    private MyAdapterViewGetter<T> mViewGetter;

    public MyAdapter(List<T> dataSource, MyAdapterViewGetter<T> viewGetter) {
        mDataSource = dataSource;
        mViewGetter = viewGetter;
    }
    
    public MyAdapterViewGetter<T> getViewGetter(){
    	return mViewGetter;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed list show after the
     * next notify.
     */
    public void updateList(List<T> dataSource) {
        mDataSource = dataSource;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public T getItem(int i) {
        return mDataSource.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return mViewGetter.getView(this, i, view, viewGroup);
    }

    /**
     * 获取View的实现接口
     *
     * @param <T>
     */
	public static interface MyAdapterViewGetter<T> {
		/**
		 * The owning adapter is passed in so an implementation can reach getItem for the position.
		 */
		View getView(MyAdapter<T> owner, int position, View convertView,
				ViewGroup parent);
    }
}
