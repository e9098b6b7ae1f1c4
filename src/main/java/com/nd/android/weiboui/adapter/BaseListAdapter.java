/*
 * Base for list adapters that keep their items in one list and refresh the list view after each
 * change; subclasses supply only getView.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{

    protected List<T> mDatas;
    protected Context mContext;


    public BaseListAdapter(Context context){
        mContext = context;
        // Starts with an empty list so the add methods never meet a null list.
        mDatas = new ArrayList<T>(10);
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public BaseListAdapter(Context context, List<T> Datas){
        mContext = context;
        if (Datas == null) {
            mDatas = new ArrayList<T>(10);
        } else {
            // A non-null list is kept by reference, so later changes through this adapter also
            // change the caller's list.
            mDatas = Datas;
        }
    }

    public void addData(List<T> data){
        if(data!=null){
            mDatas.addAll(data);
        }
        // Notifies even when the argument was null and nothing changed.
        notifyDataSetChanged();
    }

    public void addData(T data){
        if(data!=null){
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data,int position){
        if(data!=null){
            mDatas.add(position, data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data,int position){
        // Unlike the other add methods, this one notifies only when at least one item was
        // inserted.
        if(data!=null&&(!data.isEmpty())){
            mDatas.addAll(position,data);
            notifyDataSetChanged();
        }
    }

    public void removeAllData(){
        if(mDatas!=null&&(!mDatas.isEmpty())){
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    public void removeData(T data){
        if(data==null){
            return;
        }
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    public void removeData(int position){
        // Removes by index, so a position outside 0 to size minus 1 throws.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public void notifyDataSetChanged(List<T> data) {
        // Swaps the whole list under a lock on the adapter, mapping null to a new empty list; a
        // given list is kept, not copied.
        synchronized (this) {
            if (data == null) {
                mDatas = new ArrayList<T>();
            } else {
                mDatas = data;
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return mDatas;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
