/*
 * Binds area tree nodes to single text rows that show the area name. One click listener, given at
 * construction, serves every row.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;

public class NationItemViewBinder extends ItemViewBinder<AreaTreeNode, NationItemViewBinder.NationItemViewHolder> {

    private View.OnClickListener mClickListener;

    public NationItemViewBinder(View.OnClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    protected NationItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.act_layout_nation_item, parent, false);
        return new NationItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(NationItemViewHolder holder, final AreaTreeNode model) {
        String name = model.getAreaName();
        holder.tvNation.setText(name);
        // The area id goes into the view tag so the shared listener can tell rows apart through
        // getTag(). With a null listener, rows get neither a tag nor click handling.
        if (mClickListener != null) {
            holder.tvNation.setTag(model.getAreaId());
            holder.tvNation.setOnClickListener(mClickListener);
        }
    }

    class NationItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvNation;

        NationItemViewHolder(View view) {
            super(view);
            tvNation = (TextView) view.findViewById(R.id.tv_nation);
        }
    }
}
