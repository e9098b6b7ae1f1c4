/*
 * Numeric wheel adapter over a min to max range whose labels are centred across the full row width
 * in a sans-serif face.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.erp.android.control.wheel.NumericWheelAdapter;

public class MyNumericWheelAdapter extends NumericWheelAdapter {
    public MyNumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }

    /**
     * Adds LinearLayout params if the view has none, then sets the width to MATCH_PARENT so centre
     * gravity applies across the wheel.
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
}
