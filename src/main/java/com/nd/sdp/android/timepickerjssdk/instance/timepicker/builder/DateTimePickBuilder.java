package com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder;

import android.content.Context;

/**
 * Sets a date-and-time picker up from a light app's call.
 */
public class DateTimePickBuilder extends TimePickBuilder {
    public DateTimePickBuilder(Context context) {
        super(context);
    }

    @Override
    protected boolean isTimePicker() {
        return false;
    }
}
