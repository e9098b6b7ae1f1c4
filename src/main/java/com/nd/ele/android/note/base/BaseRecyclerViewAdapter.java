/*
 * Adds paging bookkeeping to a RecyclerView adapter: a refreshing flag, a no-more-pages flag and a
 * page index that starts at 0, is stepped by addPage and substractPage and is cleared by reset.
 */
package com.nd.ele.android.note.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {


    private boolean refreshing = false;
    // 没有更多标志
    private boolean noMorePage = false;
    // 当前页码索引
    private int currentPage = 0;


    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isNoMorePage() {
        return noMorePage;
    }

    public void setNoMorePage(boolean noMorePage) {
        this.noMorePage = noMorePage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void addPage(){
        // The clamp only matters on overflow: at Integer.MAX_VALUE the increment wraps negative
        // and the page becomes 0.
        this.currentPage = Math.max(++currentPage, 0);
    }

    public void substractPage(){
        // Never drops below zero: from 3 it becomes 2, from 0 it goes to -1 and is clamped back to
        // 0.
        this.currentPage = Math.max(--currentPage, 0);
    }

    public void reset(){
        this.refreshing = false;
        this.noMorePage = false;
        this.currentPage = 0;
    }

}
