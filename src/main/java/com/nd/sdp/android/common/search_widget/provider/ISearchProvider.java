package com.nd.sdp.android.common.search_widget.provider;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * One source of results of the search widget (a section of its page): it searches, names its section and shows
 * its results.
 */
public interface ISearchProvider<T> {
    SearchMode getSearchMode();

    String getSearchSourceCode();

    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    View getSearchNoneView(ViewGroup parent, String keyword);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    int getItemViewType(T item);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    void onDestroy();
}
