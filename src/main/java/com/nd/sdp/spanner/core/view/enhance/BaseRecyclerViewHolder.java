package com.nd.sdp.spanner.core.view.enhance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.spanner.core.AppBinder;

/**
 * RecyclerView ViewHolder model
 * Auto-Binder annotation view
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * This runs inside the base constructor, before subclass field initializers, which run only
     * after it returns.
     */
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        //注解绑定排在构造器里
        AppBinder.build(this, itemView);
    }

    /**
     * base View
     * @return View
     */
    public View getHoldView() {
        return itemView;
    }

}
