// Stand-in for the maker's time picker library (com.nd.sdp.android.common.timepicker2): told the picked times.
package com.nd.sdp.android.common.timepicker2.listener;

import java.util.Calendar;
import java.util.List;

public interface OnResultListener {
    void onResultTime(List<Calendar> calendarList, String timeFormatter);
}
