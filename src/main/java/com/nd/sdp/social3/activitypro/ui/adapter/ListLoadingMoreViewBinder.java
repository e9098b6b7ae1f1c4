/*
 * Binds a ListLoadingMore item to the "loading more" footer row by copying its title into one
 * TextView. The ItemViewBinder base creates one holder per inflated view and rebinds it for each
 * item.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;

/**
 * "正在加载更多数据..."
 */
public class ListLoadingMoreViewBinder extends ItemViewBinder<ListLoadingMore, ListLoadingMoreViewBinder.DataViewHolder> {

    @Override
    protected DataViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.act_list_loading_more_view, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(DataViewHolder holder, ListLoadingMore item) {
        // The text comes from the item, so the list decides which message the footer shows.
        holder.mTvTitle.setText(item.getTitle());
    }

    class DataViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle;

        DataViewHolder(View view) {
            super(view);
            mTvTitle = (TextView)view.findViewById(R.id.tv_loading_more);
        }
    }
}
