/*
 * Generic list adapter that holds a list of items and delegates each row's view to an IViewProxy
 * returned by the subclass's getProxy. getView creates a proxy only for a row with no recycled
 * view and stores it as the view's tag. When a view is reused, the proxy is read back from the
 * tag, then bound to the item, position, count and getExtraData. The list may be null until data
 * is set: getCount treats null as empty, and add or addAll create the list. The mutating methods
 * call notifyDataSetChanged when they change the list.
 */
package com.nd.social.auction.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 Adapter . 所有的 ListAdapter 应该继承这个类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    protected AbsListView mListView;

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no items before data is set.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    /**
     * 设置数据源
     *
     * @param list 数据源列表
     */
    public void setList( List<T> list) {
        // The given list is kept by reference, so later changes made by the caller show up in the
        // adapter.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     *
     */
    public List<T> getList(){
        return mList;
    }

    /**
     * 设置数据源
     *
     * @param array 数据源数组
     */
    public void setList( T[] array) {
        // The array is copied into a new ArrayList sized to its length, so later changes to the
        // array do not reach the adapter.
        List<T> list = new ArrayList<T>(array.length);
        for (T obj : array) {
            list.add(obj);
        }
        setList(list);
    }

    /**
     * 添加一个元素
     *
     * @param item 新添加的元素
     */
    public void add(T item) {
        // The list is created on first use, so adding to an adapter with no data set starts a new
        // list.
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        mList.add(item);
        notifyDataSetChanged();
    }

    /**
     * 添加列表中所有元素
     *
     * @param list 新添加的元素列表
     */
    public void addAll( List<T> list) {
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除所有元素
     */
    public void deleteAll() {
        // Nothing is notified when the list is null or already empty.
        if (mList != null && mList.size() > 0) {
            mList.removeAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除指定位置的元素
     *
     * @param index 删除位置
     */
    public void delete(int index) {
        // A null list makes this a no-op; otherwise the index must lie within the list.
        if (mList != null) {
            mList.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取 ListView . 这里去 BaseListAdapter 内部依赖 ListView 配置项，如：局部刷新、多选模式等
     */
    public AbsListView getListView() {
        return mListView;
    }

    /**
     * 设置 ListView
     */
    public void setListView(AbsListView listView) {
        mListView = listView;
    }

    /**
     * 返回当前 item 表现 对应的 ViewProxy
     *
     * @param pos position
     * @return ViewProxy
     */
    public abstract IViewProxy<T> getProxy(int pos);

    /**
     * 获取额外数据
     */
    public Object getExtraData() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewProxy<T> proxy;
        if (convertView == null) {
            // A proxy is created only when there is no recycled view; a recycled view already
            // carries its proxy in its tag.
            proxy = getProxy(position);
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
            // The proxy gets the item, its position, the total row count and the extra data on
            // every call, including for recycled views.
            proxy.setData(mList.get(position), position, getCount(), getExtraData());
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }
}
