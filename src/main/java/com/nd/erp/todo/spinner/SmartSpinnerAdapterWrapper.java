package com.nd.erp.todo.spinner;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * The drop-down rows of a SmartSpinner over the items of another list adapter.
 */
public class SmartSpinnerAdapterWrapper extends SmartSpinnerBaseAdapter {

    private final ListAdapter mBase;

    SmartSpinnerAdapterWrapper(Context context, ListAdapter base, int textColor, int backgroundSelector, SpinnerTextFormatter formatter) {
        super(context, textColor, backgroundSelector, formatter);
        mBase = base;
    }

    @Override
    public Object getItemInDataset(int position) {
        return mBase.getItem(position);
    }

    @Override
    protected int getDataCount() {
        return mBase.getCount();
    }
}
