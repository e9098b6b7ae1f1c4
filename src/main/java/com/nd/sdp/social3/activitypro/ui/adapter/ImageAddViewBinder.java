/*
 * Binds a fixed "add" tile whose bound String is ignored. Every tap goes to the AddListener given
 * in the constructor, if it is not null.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;

public class ImageAddViewBinder extends ItemViewBinder<String, ImageAddViewBinder.DataViewHolder> {

    private AddListener mAddListener;

    public ImageAddViewBinder(AddListener addListener) {
        mAddListener = addListener;
    }

    @Override
    protected DataViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.act_item_add_exhibits, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(DataViewHolder holder, String s) {
        // The icon and listener are set on every bind, so a recycled holder always shows the add
        // tile.
        holder.ivAdd.setImageResource(R.drawable.act_exhibits_icon_add);
        holder.ivAdd.setOnClickListener(v -> {
            if (null != mAddListener) {
                mAddListener.addImage();
            }
        });
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdd;

        DataViewHolder(View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.iv_add);
        }
    }

    public interface AddListener {
        void addImage();
    }

}
