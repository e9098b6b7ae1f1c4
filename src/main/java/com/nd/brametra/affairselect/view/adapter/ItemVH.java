/*
 * Base holder that requires each row holder to report its own view type.
 */
package com.nd.brametra.affairselect.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemVH extends RecyclerView.ViewHolder {
    public ItemVH(View itemView) {
        super(itemView);
    }

    public abstract int getType();
}
