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
