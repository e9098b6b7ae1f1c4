// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: the row of a
// LoadingMore item, a spinner.
package com.nd.sdp.android.common.ui.recyclelist.more;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

public class LoadingMoreViewBinder extends ItemViewBinder<LoadingMore, LoadingMoreViewBinder.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ProgressBar view) {
            super(view);
        }
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ProgressBar bar = new ProgressBar(parent.getContext());
        bar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(bar);
    }

    @Override
    protected void onBindViewHolder(Holder holder, LoadingMore item) {
    }
}
