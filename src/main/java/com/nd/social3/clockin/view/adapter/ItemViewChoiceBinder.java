/*
 * Lets an item binder read and change selection state kept by its adapter. Each public method
 * forwards to getSelectionAdapter, so the binder must be registered with a MultiTypeChoiceAdapter
 * before any call.
 */
package com.nd.social3.clockin.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

public abstract class ItemViewChoiceBinder<T,VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T,VH> {

    public boolean getSelection(){
        return this.getSelectionAdapter().getSelection();
    }

    public void setSelected(int position, boolean selected) {
        this.getSelectionAdapter().setSelected(position, selected);
    }

    public boolean isSelected(int position) {
        return this.getSelectionAdapter().isSelected(position);
    }

    /**
     * Throws IllegalStateException for any other adapter type, and also when no adapter is
     * attached, since instanceof is false for null.
     */
    protected final MultiTypeChoiceAdapter getSelectionAdapter() {
        if (this.getAdapter() instanceof MultiTypeChoiceAdapter){
            return (MultiTypeChoiceAdapter)this.getAdapter();
        }else{
            throw new IllegalStateException("ItemViewChoiceBinder "+this+" must attached to MultiTypeChoiceAdapter. ");
        }
    }
}
