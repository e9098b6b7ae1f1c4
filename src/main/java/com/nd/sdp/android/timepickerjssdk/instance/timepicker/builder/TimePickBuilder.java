package com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder;

import android.content.Context;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.Utils;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.PICKER_TYPE;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.TIME_FORMAT;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * Sets a picker up from a light app's call: its fields (the format's), one time or a range, and the times it starts
 * at ("time", or "start_time" and "end_time", in the format; now where they are missing or don't parse).
 */
public class TimePickBuilder {
    protected final Context mContext;

    public TimePickBuilder(Context context) {
        mContext = context;
    }

    protected boolean isTimePicker() {
        return true;
    }

    public TimePickerBuilder decorateBuilder(PICKER_TYPE pickerType, TIME_FORMAT timeFormat, JSONObject param) {
        String pattern = timeFormat.toString();
        Calendar[] times = pickerType.isRange()
                ? new Calendar[]{time(param, "start_time", pattern), time(param, "end_time", pattern)}
                : new Calendar[]{time(param, "time", pattern)};
        return new TimePickerBuilder(mContext)
                .setDisplayType(Utils.getDisplayType(timeFormat, isTimePicker()))
                .setTimes(times);
    }

    private static Calendar time(JSONObject param, String key, String pattern) {
        String value = param.optString(key);
        Calendar time = value.isEmpty() ? null : Utils.getCalendar(value, pattern);
        return time != null ? time : Calendar.getInstance();
    }
}
