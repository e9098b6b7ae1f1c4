// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: sets up a
// date-and-time picker, its first value and the earliest and latest times it lets the user pick.
package com.nd.sdp.android.common.ui.timepicker.builder;

import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;

import java.util.Calendar;

public class DateUseTimeRangeBuilder extends Builder {
    private Calendar current = Calendar.getInstance();
    private Calendar min;
    private Calendar max;
    private boolean unlimited = true;

    public static DateUseTimeRangeBuilder withDateAndTime() {
        return new DateUseTimeRangeBuilder();
    }

    /** Whether the picker ignores the earliest and latest times. */
    public DateUseTimeRangeBuilder setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
        return this;
    }

    public DateUseTimeRangeBuilder setMinCalendar(Calendar min) {
        this.min = min;
        return this;
    }

    public DateUseTimeRangeBuilder setMaxCalendar(Calendar max) {
        this.max = max;
        return this;
    }

    public DateUseTimeRangeBuilder setCurrentDate(Calendar current) {
        super.setCurrentDate(current);
        this.current = current;
        return this;
    }

    public TimePickerDialogFragment buildDialogFragment() {
        return TimePickerDialogFragment.newInstance(current.getTimeInMillis(),
                unlimited || min == null ? Long.MIN_VALUE : min.getTimeInMillis(),
                unlimited || max == null ? Long.MAX_VALUE : max.getTimeInMillis());
    }
}
