// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: a picked
// date and time.
package com.nd.sdp.android.common.ui.timepicker.data;

import java.util.Calendar;

public class TimePickerResult {
    private final Calendar calendar;

    public TimePickerResult(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getSonarCalendar() {
        return calendar;
    }
}
