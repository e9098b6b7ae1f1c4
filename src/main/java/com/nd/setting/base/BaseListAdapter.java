/*
 * Generic list adapter that holds a nullable list of items and hands row views to IViewProxy
 * objects supplied by the subclass. Each mutator changes mList and then calls notifyDataSetChanged
 * so the attached list redraws. A proxy is created only for a new row view and stored in its tag,
 * so recycled views reuse it.
 */
package com.nd.setting.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 当前显示列表
     */
    protected List<T> mList;

    /**
     * 布局资源填充器
     */
    protected LayoutInflater mInflater;


    /**
     * 列表引用
     */
    protected AbsListView mListView;


    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows until data is set.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    /**
     * get 数据
     *
     * @return List
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * set 数据
     *
     * @param list List
     */
    public void setList(List<T> list) {
        // The given list is kept by reference, so later changes the caller makes to it appear
        // after the next notify.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * set array
     *
     * @param array array
     */
    public void setList(T[] array) {
        // Copies the array into a new ArrayList; a null array throws a NullPointerException.
        List<T> list = new ArrayList<>(array.length);
        for (T val : array) {
            list.add(val);
        }
        setList(list);
    }

    /**
     * add 数据
     *
     * @param data value
     */
    public void add(T data) {
        if (mList == null) {
            // Created lazily so add and addAll work before any setList call.
            mList = new ArrayList<>();
        }
        mList.add(data);
        notifyDataSetChanged();
    }

    /**
     * add 列表
     *
     * @param list List
     */
    public void addAll(List<T> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        if (mList != null && mList.size() > 0) {
            // Removing the list's own elements from itself empties it and keeps the same list
            // object.
            mList.removeAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除一条
     *
     * @param position position
     */
    public void delete(int position) {
        if (mList != null) {
            // An out-of-range position throws IndexOutOfBoundsException; with a null list the call
            // does nothing.
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取Listview 引用
     *
     * @return AbsListview
     */
    public AbsListView getListView() {
        return mListView;
    }

    /**
     * 设置ListView 引用
     *
     * @param listView AbsListView
     */
    public void setListView(AbsListView listView) {
        this.mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewProxy<T> proxy;
        // A new row gets a fresh proxy, and its view is tagged with that proxy; a recycled row
        // takes its proxy back from the tag. If getProxy returns null, the returned row view is
        // null.
        if (convertView == null) {
            proxy = getProxy();
            if (proxy != null) {
                convertView = proxy.getView();
                if (convertView != null) {
                    convertView.setTag(proxy);
                }
            }
        } else {
            proxy = (IViewProxy<T>) convertView.getTag();
        }
        if (proxy != null) {
            // On every bind the proxy receives the item, its position, the total count and
            // getExtraData().
            proxy.setData(mList.get(position), position, getCount(), getExtraData());
        }
        return convertView;
    }

    /**
     * 获取View Proxy
     *
     * @return IViewProxy
     */
    public abstract IViewProxy<T> getProxy();

    /**
     * 获取UI 扩展数据
     *
     * @return null or data
     */
    public Object getExtraData() {
        return null;
    }
}
