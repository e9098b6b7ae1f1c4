// Stand-in for the maker's wheel widget (com.nd.ent.datepicker.jzxiang), which no registry serves: the texts that a
// wheel shows.
package com.nd.ent.datepicker.jzxiang.adapters;

import android.content.Context;

import com.nd.ent.datepicker.jzxiang.config.PickerConfig;

public abstract class AbstractWheelTextAdapter {
    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public PickerConfig getConfig() {
        return new PickerConfig();
    }

    public CharSequence getText(int index) {
        return getItemText(index);
    }
}
