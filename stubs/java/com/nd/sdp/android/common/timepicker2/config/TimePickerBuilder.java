// Stand-in for the maker's time picker library (com.nd.sdp.android.common.timepicker2), which no registry serves:
// what a picker shows (its fields, one time or two), the times it starts at, and whom it tells.
package com.nd.sdp.android.common.timepicker2.config;

import android.content.Context;

import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnResultListener;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context mContext;
    private DisplayType mDisplayType = DisplayType.YEAR_MONTH_DAY;
    private Calendar[] mTimes = {Calendar.getInstance()};
    private OnResultListener mResultListener;
    private OnCancelListener mCancelListener;

    public TimePickerBuilder(Context context) {
        mContext = context;
    }

    public TimePickerBuilder setDisplayType(DisplayType displayType) {
        mDisplayType = displayType;
        return this;
    }

    /** The fields, and whether a range (a start and an end) is picked. */
    public TimePickerBuilder setDisplayType(DisplayType displayType, boolean between) {
        mDisplayType = displayType;
        if (between && mTimes.length < 2) {
            mTimes = new Calendar[]{Calendar.getInstance(), Calendar.getInstance()};
        }
        return this;
    }

    public TimePickerBuilder setMintueStep(int step) {
        return this;
    }

    public TimePickerBuilder setCalendarModel(com.nd.sdp.android.common.ui.calendar2.model.CalendarModel model) {
        return this;
    }

    /** Told the start and the end of the picked range, and its text. */
    public interface OnSelectResultListener {
        void onSelectResult(Calendar startTime, Calendar endTime, String text);
    }

    public TimePickerBuilder setOnSelectResultListener(OnSelectResultListener listener) {
        mResultListener = (calendars, text) -> listener.onSelectResult(calendars.get(0),
                calendars.get(calendars.size() - 1), text);
        return this;
    }

    /** One time, or the start and end of a range. */
    public TimePickerBuilder setTimes(Calendar... times) {
        mTimes = times;
        return this;
    }

    public TimePickerBuilder setOnResultListener(OnResultListener listener) {
        mResultListener = listener;
        return this;
    }

    public TimePickerBuilder setOnCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
        return this;
    }

    public BasePickerView build() {
        return new BasePickerView(mContext, mDisplayType, mTimes, mResultListener, mCancelListener);
    }
}
