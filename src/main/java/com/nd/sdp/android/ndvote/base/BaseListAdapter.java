/*
 * Generic list adapter whose subclasses supply only getView. Every mutator calls
 * notifyDataSetChanged, so an attached list view redraws after each change. The backing list may
 * be null, which reads as zero items; add and addAll create it on demand.
 */
package com.nd.sdp.android.ndvote.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述  封装List的BaseAdapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    protected AbsListView mListView;

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException rather than returning null.
        return mList == null ? null : mList.get(position);
    }

    /**
     * 设置数据集合
     * @param datas
     */
    public void setList(List<T> datas) {
        // Keeps the caller's list object itself, so the caller's later edits appear at the next
        // notify.
        mList = datas;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(T[] datas) {
        // Copies the array into a new list of the same size; a null array throws
        // NullPointerException.
        List<T> temp = new ArrayList<T>(datas.length);
        for (T d : datas) {
            temp.add(d);
        }
        setList(temp);
    }

    /**
     * 添加Item
     * @param data
     */
    public void add(T data) {
        if (mList == null) {
            mList = new ArrayList<T>();
        }

        mList.add(data);
        notifyDataSetChanged();
    }

    /**
     * 批量添加
     * @param data
     */
    public void addAll(List<T> data) {
        if (mList == null) {
            mList = new ArrayList<T>();
        }

        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        // Skips the notify when there is nothing to remove.
        if ((mList != null) && (mList.size() > 0)) {
            mList.removeAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除单个
     */
    public void delete(int position) {
        if (mList != null) {
            // An out-of-range position throws IndexOutOfBoundsException.
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * @return the listView
     */
    public AbsListView getListView() {
        return mListView;
    }

    /**
     * @param listView the listView to set
     */
    public void setListView(AbsListView listView) {
        this.mListView = listView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after any delete.
        return position;
    }

}
