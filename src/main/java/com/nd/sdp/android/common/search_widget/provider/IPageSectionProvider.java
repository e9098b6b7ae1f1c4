package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.search_widget.view.ISearchHandler;

import rx.Observable;

/**
 * A section of a portal's search page shown before anything is searched (history, recommendations): it loads its
 * data, shows it as one item and names the portal it belongs to; sections are ordered by priority.
 */
public interface IPageSectionProvider<T> {
    Observable<T> getDataObservable(Context context, ISearchHandler handler);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T data, ISearchHandler handler);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    String getPortalCode();

    int getPriority();
}
