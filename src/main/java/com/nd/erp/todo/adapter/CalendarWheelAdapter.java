/*
 * Wheel adapter listing 366 consecutive dates starting from today, each shown as yyyy-MM-dd,
 * centred across the full row width in a sans-serif face.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nd.erp.android.control.wheel.AbstractWheelTextAdapter;

public class CalendarWheelAdapter extends AbstractWheelTextAdapter {
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    public CalendarWheelAdapter(Context context) {
        super(context);
    }

    /**
     * Each label is computed from the current time, so index 0 is today and index 365 is 365 days
     * later; labels move on if the date changes while the wheel is shown.
     */
    @Override
    protected CharSequence getItemText(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, index);
        return mFormat.format(calendar.getTime());
    }

    /**
     * Creates LinearLayout params when the view has none, then forces the width to MATCH_PARENT so
     * centre gravity spans the whole wheel.
     */
    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        view.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    @Override
    public int getItemsCount() {
        return 366;
    }
}
