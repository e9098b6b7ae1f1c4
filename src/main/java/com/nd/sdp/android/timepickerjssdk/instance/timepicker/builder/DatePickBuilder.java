package com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder;

import android.content.Context;

/**
 * Sets a date picker up from a light app's call.
 */
public class DatePickBuilder extends TimePickBuilder {
    public DatePickBuilder(Context context) {
        super(context);
    }

    @Override
    protected boolean isTimePicker() {
        return false;
    }
}
