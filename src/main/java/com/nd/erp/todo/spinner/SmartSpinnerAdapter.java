package com.nd.erp.todo.spinner;

import android.content.Context;

import java.util.List;

/**
 * The drop-down rows of a SmartSpinner over a list of items.
 */
public class SmartSpinnerAdapter<T> extends SmartSpinnerBaseAdapter {

    private final List<T> mItems;

    SmartSpinnerAdapter(Context context, List<T> items, int textColor, int backgroundSelector, SpinnerTextFormatter formatter) {
        super(context, textColor, backgroundSelector, formatter);
        mItems = items;
    }

    @Override
    public Object getItemInDataset(int position) {
        return mItems.get(position);
    }

    @Override
    protected int getDataCount() {
        return mItems.size();
    }
}
