/*
 * Generic list adapter that keeps a list of items and hands every row's view creation to a
 * MyAdapterViewGetter. It passes itself to the getter so the getter can read items by position.
 * Item ids are simply positions.
 */
package com.nd.erp.attendance.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter<T> extends BaseAdapter {

    private List<T> mDataSource;
    private MyAdapterViewGetter<T> mViewGetter;

    public MyAdapter(List<T> list, MyAdapterViewGetter<T> viewGetter) {
        mDataSource = list;
        mViewGetter = viewGetter;
    }

    public MyAdapterViewGetter<T> getViewGetter() {
        return mViewGetter;
    }

    /**
     * With no list yet, the given list is adopted as the backing list itself; otherwise it is
     * appended to the existing one.
     */
    public void addItems(List<T> list) {
        if (mDataSource == null) {
            mDataSource = list;
        } else {
            mDataSource.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        mDataSource = list;
        notifyDataSetChanged();
    }

    /**
     * Returns a copy, so changing it does not affect the adapter. getItemsRef exposes the backing
     * list instead, and changes made through it only show after notifyDataSetChanged.
     */
    public ArrayList<T> getItems() {
        return mDataSource == null ? new ArrayList<T>() : new ArrayList<>(mDataSource);
    }

    public List<T> getItemsRef() {
        return mDataSource;
    }


    @Override
    public int getCount() {
        if (mDataSource == null) {
            return 0;
        } else {
            return mDataSource.size();
        }
    }

    @Override
    public T getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mViewGetter.getView(this, position, convertView, parent);
    }

    public interface MyAdapterViewGetter<T> {
        View getView(MyAdapter<T> adapter, int position, View convertView, ViewGroup parent);
    }
}
