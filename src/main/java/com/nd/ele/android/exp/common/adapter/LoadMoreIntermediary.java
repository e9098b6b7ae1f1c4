/*
 * Abstract intermediary for a header/footer RecyclerView adapter that adds paging: subclasses
 * replace the whole item list with setItems and append a further page of items with addItems.
 */
package com.nd.ele.android.exp.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * 加载更多视图代理
 * <p>
 * Description: Paging Load Intermediary。</p>
 *
 */
public abstract class LoadMoreIntermediary<T extends RecyclerView.ViewHolder, E> implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<T> {

    public abstract void setItems(List<E> items);

    public abstract void addItems(List<E> moreItems);
}
