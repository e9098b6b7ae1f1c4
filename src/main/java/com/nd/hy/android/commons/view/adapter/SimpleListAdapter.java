/*
 * Base ListAdapter backed by a List<T> that is kept by reference rather than copied. Subclasses
 * provide getView and use the inflater and context built in the constructor. The array overloads
 * wrap the array with Arrays.asList and hand it to the list versions, and each item id is simply
 * its position.
 */
package com.nd.hy.android.commons.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *      一个 {@link android.widget.ListAdapter} 的基础实现类
 * </pre>
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Context mContext;
    private List<T> mData;

    public List<T> getData() {
        return mData;
    }

    public SimpleListAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = list;
    }

    public void setData(List<T> list) {
        mData = list;
    }

    /**
     * 给adapter新增数据
     *
     * @param list
     */
    public void appendData(List<T> list) {
        // Needs a non-null, growable list: a list set through the array overloads is a fixed-size
        // Arrays.asList view, and its addAll throws UnsupportedOperationException.
        mData.addAll(list);
    }


    protected final LayoutInflater getInflater() {
        return mInflater;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 数据资源如果发生变化的话，需要显式的调用
     *
     * @param list
     * @see BaseAdapter#notifyDataSetChanged() 进行刷新。
     */
    public void setData(T[] list) {
        setData(Arrays.asList(list));
    }

    /**
     * 给adapter新增数据
     *
     * @param list
     */
    public void appendData(T[] list) {
        appendData(Arrays.asList(list));
    }

    public SimpleListAdapter(Context context, T[] list) {
        this(context, Arrays.asList(list));
    }

    @Override
    public int getCount() {
        // A null list reports zero rows rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
