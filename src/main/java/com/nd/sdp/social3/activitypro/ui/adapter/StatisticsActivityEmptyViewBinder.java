/*
 * Renders the placeholder row for a statistics list with no activities; its button opens the
 * activity main screen. The row carries no per-item data, so the button handler is attached once
 * when the holder is created. Each bind then only calls showEmpty on the empty view.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.activity.ActListMainActivity;
import com.nd.sdp.social3.activitypro.ui.activity.StatisticsActivity;

public class StatisticsActivityEmptyViewBinder extends ItemViewBinder<StatisticsActivity.StatisticsActivityEmpty, StatisticsActivityEmptyViewBinder.StatisticsHolder> {

    private String mBizContextId;

    public StatisticsActivityEmptyViewBinder(String bizContextId) {
        mBizContextId = bizContextId;
    }

    @Override
    protected StatisticsHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.act_item_statistics_activity_empty, viewGroup, false);
        // The Context comes from the inflated view and is captured together with the
        // construction-time bizContextId, so the handler stays valid for every later rebind of
        // this holder.
        final Context context = view.getContext();
        StatisticsHolder holder = new StatisticsHolder(view);
        holder.emptyView.setButtonClickListener(v -> ActListMainActivity.startMainActivity(context, mBizContextId));
        return holder;
    }

    @Override
    protected void onBindViewHolder(StatisticsHolder holder, StatisticsActivity.StatisticsActivityEmpty StatisticsActivityEmpty) {
        // The bound StatisticsActivityEmpty object is never read; its presence in the list is all
        // that matters.
        holder.emptyView.showEmpty();
    }

    class StatisticsHolder extends RecyclerView.ViewHolder {

        private NDEmptyView emptyView;

        StatisticsHolder(View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.empty_view);
        }

    }
}
