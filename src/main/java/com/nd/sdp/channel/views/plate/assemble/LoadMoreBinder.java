/*
 * Renders the footer row of a paged list from a state string. "none" hides the spinner and shows
 * the no-more text, "loading" shows the spinner with the loading text, and any other value hides
 * the spinner and shows the initial prompt text.
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.ele.channel.R;

/**
 * 加载更多
 */

public class LoadMoreBinder extends ItemViewBinder<String, LoadMoreBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_load_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, String state) {
        // The comparison is on the exact lowercase strings, so any unrecognised value falls
        // through to the initial prompt.
        if (state.equals("none")) {
            holder.progressBar.setVisibility(View.GONE);
            holder.tvMessage.setText(R.string.el_channel_plate_load_more_none);
        } else if (state.equals("loading")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(R.string.el_channel_plate_load_more_loading);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.tvMessage.setText(R.string.el_channel_plate_load_more_init);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private CircularProgressBar progressBar;
        private TextView tvMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pb_progress);
            tvMessage = itemView.findViewById(R.id.tv_message);
        }
    }
}
