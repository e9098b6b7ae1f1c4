// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: sets up a
// picker dialog of a date, or of a date and time, its first value and the step of its minutes.
package com.nd.sdp.android.common.ui.timepicker.builder;

import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.util.Calendar;

public class Builder {
    private Calendar current = Calendar.getInstance();
    private boolean withTime;
    private int minuteOffset = 1;

    public static Builder withDate() {
        return new Builder();
    }

    public static Builder withDateAndTime() {
        DateUseTimeRangeBuilder builder = new DateUseTimeRangeBuilder();
        ((Builder) builder).withTime = true;
        return builder;
    }

    public Builder setCurrentDate(Calendar current) {
        this.current = current;
        return this;
    }

    /** The step of the minutes that the picker offers. */
    public Builder setMinuteOffset(int minuteOffset) {
        this.minuteOffset = Math.max(1, minuteOffset);
        return this;
    }

    public TimePickerDialog buildDialog(Context context) {
        return new TimePickerDialog(context, (Calendar) current.clone(), withTime, minuteOffset);
    }
}
