/*
 * Binds a LoadingMoreModel to a single-text row inflated from the loading-more layout. Each bind
 * only copies the model's title into that TextView, so the wording is decided by whoever builds
 * the model.
 */
package com.nd.social3.clockin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.clockin.R;
import com.nd.social3.clockin.model.LoadingMoreModel;

/**
 * 描述：加载更多ViewBinder
 */

public class LoadingMoreViewBinder extends ItemViewBinder<LoadingMoreModel, LoadingMoreViewBinder.DataViewHolder> {

    @Override
    protected DataViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.clockin_item_loading_more_view, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(DataViewHolder holder, LoadingMoreModel item) {
        // The item must not be null. The title is set on every bind, which replaces any text left
        // in a recycled row.
        holder.mTvTitle.setText(item.getTitle());
    }


    class DataViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated view.
         */
        TextView mTvTitle;

        DataViewHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_loading_more);
        }
    }
}
