/*
 * Keeps the adapter's items in its own list and adds item lookup to the position-based base
 * adapter. The constructors copy a given list, setData replaces the contents and addData appends;
 * by default each calls notifyDataSetChanged for a full refresh. onRenderViewHolder passes the
 * base class's position to subclasses together with the item at that position.
 */
package com.nd.sdp.spanner.core.view.enhance;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter Model
 * List Data callback
 * Auto-Instance view holder
 */
public abstract class BaseRecyclerListAdapter<V extends RecyclerView.ViewHolder, T>
        extends BaseRecyclerViewAdapter<V> {
    /**
     * Owned by the adapter: the constructor copies the elements in, so later changes to the
     * caller's list are not seen here.
     */
    final List<T> mDataSource;

    public BaseRecyclerListAdapter(Context context) {
        super(context);
        mDataSource = new ArrayList<>();
    }

    public BaseRecyclerListAdapter(Context context, List<T> data) {
        super(context);
        mDataSource = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            mDataSource.addAll(data);
        }
    }

    /**
     * Returns null for a negative index. An index past the end makes the list throw, which is
     * logged and also turned into null, so subclasses must handle a null item.
     */
    public T getData(int index) {
        if (index > -1) {
            try {
                return mDataSource.get(index);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the live backing list; changing it directly needs a manual notify call before the
     * view reflects it.
     */
    public List<T> getData() {
        return mDataSource;
    }

    public void setData(List<T> data) {
        setData(data, true);
    }

    /**
     * A list that isEmpty reports as empty leaves the adapter cleared.
     */
    public void setData(List<T> data, boolean needNotify) {
        mDataSource.clear();
        if (!CollectionUtils.isEmpty(data)) {
            mDataSource.addAll(data);
        }
        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    public void addData(T data) {
        addData(data, true);
    }

    /**
     * A null item is ignored, and no refresh is sent either.
     */
    public void addData(T data, boolean needNotify) {
        if (data != null) {
            mDataSource.add(data);
            if (needNotify) {
                notifyDataSetChanged();
            }
        }
    }

    public void addData(List<T> newData) {
        addData(newData, true);
    }

    /**
     * An empty list adds nothing and skips the refresh.
     */
    public void addData(List<T> newData, boolean needNotify) {
        if (!CollectionUtils.isEmpty(newData)) {
            mDataSource.addAll(newData);
            if (needNotify) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public void onRenderViewHolder(V holder, int position) {
        onRenderViewHolder(holder, getData(position), position);
    }

    public abstract void onRenderViewHolder(V holder, T data, int position);

}
