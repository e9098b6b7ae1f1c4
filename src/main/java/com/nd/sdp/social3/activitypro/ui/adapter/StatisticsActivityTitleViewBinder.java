/*
 * Binds the statistics list header row, which shows the total number of activities from
 * StatisticsListTitle.getCount() through a formatted string resource. Each bound header view is
 * also tagged under R.id.act_statistics_is_head, so code that reads the view's tags can tell it
 * apart from ordinary rows.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.activity.StatisticsActivity;

public class StatisticsActivityTitleViewBinder extends ItemViewBinder<StatisticsActivity.StatisticsListTitle, StatisticsActivityTitleViewBinder.StatisticsHolder> {

    @Override
    protected StatisticsHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.act_item_statistics_activity_list_title, viewGroup, false);

        return new StatisticsHolder(view);
    }

    @Override
    protected void onBindViewHolder(StatisticsHolder holder, StatisticsActivity.StatisticsListTitle StatisticsListTitle) {
        // A null item sets no text and no tag, so the view keeps what it had when inflated or last
        // bound.
        if (StatisticsListTitle != null) {
            Context context = holder.activityTotal.getContext();
            // The count fills the resource's format argument, so the resource decides the wording
            // around the number.
            holder.activityTotal.setText(context.getString(R.string.act_statistics_activity_list_total, StatisticsListTitle.getCount()));
            //标记为列表头部
            holder.itemView.setTag(R.id.act_statistics_is_head, true);
        }

    }

    class StatisticsHolder extends RecyclerView.ViewHolder {
        private TextView activityTotal;

        StatisticsHolder(View itemView) {
            super(itemView);
            activityTotal = itemView.findViewById(R.id.activity_total);
        }

    }
}
