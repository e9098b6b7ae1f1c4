package com.nd.erp.todo.expandadapter;

import com.nd.brametra.common.sdk.affair.entity.Item;

/**
 * An item adapter whose groups open and close: toggling a group shows or hides its sub-items right below it.
 */
public abstract class ExpandableItemAdapter extends ItemAdapter {

    private ExpandableToggleListener mToggleListener;

    public void setExpandableToggleListener(ExpandableToggleListener listener) {
        mToggleListener = listener;
    }

    public void toggle(Item item) {
        item.isExpand = !item.isExpand;
        int index = getAllItem().indexOf(item);
        if (item.isExpand) {
            getAllItem().addAll(index + 1, item.getSubItems());
            if (mToggleListener != null) {
                mToggleListener.onExpand(item);
            }
        } else {
            getAllItem().removeAll(item.getSubItems());
            if (mToggleListener != null) {
                mToggleListener.onCollapse(item);
            }
        }
    }

    public interface ExpandableToggleListener {
        void onExpand(Item item);

        void onCollapse(Item item);
    }
}
