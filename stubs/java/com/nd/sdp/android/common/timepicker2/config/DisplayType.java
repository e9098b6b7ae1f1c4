// Stand-in for the maker's time picker library (com.nd.sdp.android.common.timepicker2), which no registry serves:
// the fields that a picker shows.
package com.nd.sdp.android.common.timepicker2.config;

public enum DisplayType {
    YEAR_MONTH_DAY(true, false), HOURS_MINS(false, true), HOURS_MINS_SECOND(false, true),
    YEAR_MONTH_DAY_HOUR_MIN_OF_TIME(true, true), YEAR_MONTH_DAY_HOUR_MIN(true, true),
    YEAR_MONTH_DAY_HOUR_MIN_SECOND(true, true);

    public final boolean date;
    public final boolean time;

    DisplayType(boolean date, boolean time) {
        this.date = date;
        this.time = time;
    }
}
