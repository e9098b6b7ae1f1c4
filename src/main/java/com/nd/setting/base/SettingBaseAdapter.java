/*
 * ListView adapter base that keeps its items in mData, which may be null and then counts as empty;
 * subclasses supply the item views and how new data is appended.
 */
package com.nd.setting.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SettingBaseAdapter<T> extends BaseAdapter{

    protected List<T> mData;
    protected LayoutInflater mInflater;
    protected Context mContext;

    public SettingBaseAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return null != mData ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list or a negative position; a position past the end
        // still throws from List.get.
        return null != mData && !mData.isEmpty() && position >= 0 ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return null != mData ? position : 0;
    }

    public abstract void addDataToFooter(List<T> newData);


    /**
     * Copies the list, so later changes to the caller's list don't reach the adapter; null becomes
     * an empty list.
     */
    public void setData(List<T> data){
        if(data == null){
            mData = new ArrayList<T>();
        }else {
            mData = new ArrayList<T>(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers that edit it must call notifyDataSetChanged themselves.
     */
    public List<T> getData(){
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    public void clear(){
        if(null != mData && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void onDestroy(){
        // An empty list is kept rather than set to null.
        if(null != mData && !mData.isEmpty()) {
            mData.clear();
            mData = null;
        }
    }

}
