/*
 * Supplies wheel items straight from a fixed string array, index for index. getConfig creates a
 * display config once and reuses it afterwards, with the theme color taken from resource color14
 * and text size 18.
 */
package com.nd.ent.datepicker;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.nd.ent.datepicker.jzxiang.adapters.AbstractWheelTextAdapter;
import com.nd.ent.datepicker.jzxiang.config.PickerConfig;

public class SimpleWheelTextAdapter extends AbstractWheelTextAdapter {
    private final String[] mStrings;
    private PickerConfig mPickerConfig;

    public SimpleWheelTextAdapter(Context context, String[] strings) {
        super(context);
        mStrings = strings;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // There is no bounds check here, so the wheel must ask only for indices below
        // getItemsCount.
        return mStrings[index];
    }

    @Override
    public int getItemsCount() {
        return mStrings.length;
    }

    @Override
    public PickerConfig getConfig() {
        if (mPickerConfig == null) {
            mPickerConfig = new PickerConfig();
            mPickerConfig.mThemeColor = ContextCompat.getColor(context, R.color.color14);
            mPickerConfig.mWheelTVSize = 18;
        }
        return mPickerConfig;
    }
}
