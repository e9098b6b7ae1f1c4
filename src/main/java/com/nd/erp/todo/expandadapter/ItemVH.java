/*
 * Base holder for both row kinds; each subclass reports its adapter type through getType.
 */
package com.nd.erp.todo.expandadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemVH extends RecyclerView.ViewHolder {
    public ItemVH(View itemView) {
        super(itemView);
    }

    /** 得到adapter 类型 **/
    public abstract int getType();
}
