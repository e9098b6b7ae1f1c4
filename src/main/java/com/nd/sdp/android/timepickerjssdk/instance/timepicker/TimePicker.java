/*
 * Exposes a native time picker to JavaScript as "sdp.timepicker". initialize reads "type" and
 * "time_formatter" and checks the format against the picker family. When the format does not fit,
 * it substitutes a default and stores that format's string form in mTimeFormatFromJs. It then
 * configures the matching builder and drops any earlier view. show must follow initialize: it
 * registers result and cancel listeners that answer the calling context with {type, data}, then
 * builds the view lazily on the main thread and displays it. Picked times are formatted with
 * mTimeFormatFromJs as the SimpleDateFormat pattern.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnResultListener;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder.DatePickBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder.DateTimePickBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder.TimePickBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.PICKER_TYPE;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.TIME_FORMAT;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsClass;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@JsClass(name = "sdp.timepicker")
public class TimePicker implements IJsInstance {
    private static final String TAG = TimePicker.class.getName();
    private static final String KEY_TYPE = "type";
    private static final String KEY_TIME_FORMATTER = "time_formatter";
    private static final String KEY_RESULT_TYPE = "type";
    private static final String KEY_RESULT_DATA = "data";
    private static final String KEY_RESULT_TIME = "time";
    private static final String KEY_RESULT_STAER_TIME = "start_time";
    private static final String KEY_RESULT_END_TIME = "end_time";
    private static final String VALUE_RESULT_TYPE_SELECTED = "selected";
    private static final String VALUE_RESULT_TYPE_CANCEL = "cancel";
    /**
     * Set by initialize; show refuses to run while it is null.
     */
    private TimePickerBuilder mBuilder;
    /**
     * Built lazily by show and cleared by each initialize, so a re-initialized picker gets a fresh
     * view.
     */
    private BasePickerView mPickerView;
    /**
     * Holds either the caller's format or the fallback's string form, and is used later as the
     * output pattern for picked times.
     */
    private String mTimeFormatFromJs;

    public TimePicker() {
    }

    @JsMethod(sync = true)
    public void initialize(INativeContext nativeContext, JSONObject jsonObject) {
        Context context = nativeContext.getContext();
        // When "type" is absent, the single time picker is assumed.
        String typeParam = jsonObject.optString("type", PICKER_TYPE.TIME_SINGLE.toString());
        PICKER_TYPE pickerType = PICKER_TYPE.getType(typeParam);
        // A type string that getType does not recognise is rejected with an exception carrying
        // that string.
        if(pickerType == null) {
            throw new IllegalArgumentException("\u53c2\u6570\u9519\u8bef\uff01\u975e\u6cd5\u7684\u9009\u62e9\u5668\u7c7b\u578b\uff1atype=" + typeParam);
        } else {
            this.mTimeFormatFromJs = jsonObject.optString("time_formatter");
            TIME_FORMAT timeFormat = TIME_FORMAT.getFormat(this.mTimeFormatFromJs);
            // A missing or unmatched format yields a failing check here, because the Utils format
            // checks return false for null.
            if(Utils.isTimePicker(pickerType)) {
                if(!Utils.isTimePickerFormat(timeFormat)) {
                    timeFormat = TIME_FORMAT.HOURS_MINS_SECOND;
                    this.mTimeFormatFromJs = timeFormat.toString();
                }

                this.mBuilder = (new TimePickBuilder(context)).decorateBuilder(pickerType, timeFormat, jsonObject);
            } else if(Utils.isDatePicker(pickerType)) {
                if(!Utils.isDatePickerFormat(timeFormat)) {
                    timeFormat = TIME_FORMAT.YEAR_MONTH_DAY;
                    this.mTimeFormatFromJs = timeFormat.toString();
                }

                this.mBuilder = (new DatePickBuilder(context)).decorateBuilder(pickerType, timeFormat, jsonObject);
            } else if(Utils.isDateTimePicker(pickerType)) {
                if(!Utils.isDateTimePickerFormat(timeFormat)) {
                    // Date-time fallback depends on the mode: a range defaults to minute
                    // precision, a single pick to second precision.
                    if(PICKER_TYPE.DATE_TIME_RANGE.equal(pickerType)) {
                        timeFormat = TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN;
                    } else {
                        timeFormat = TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN_SECOND;
                    }

                    this.mTimeFormatFromJs = timeFormat.toString();
                }

                this.mBuilder = (new DateTimePickBuilder(context)).decorateBuilder(pickerType, timeFormat, jsonObject);
            }

            // Forces the next show to build from the builder just configured instead of reusing an
            // old view.
            this.mPickerView = null;
            Logger.d(TAG, "\u521d\u59cb\u5316\u65f6\u95f4\u9009\u62e9\u5668\uff1atype=" + typeParam);
        }
    }

    @JsMethod(
            sync = false
    )
    public void show(final INativeContext nativeContext, JSONObject jsonObject) {
        // show before initialize throws rather than showing an unconfigured picker.
        if(this.mBuilder == null) {
            throw new IllegalStateException("\u6267\u884cshow()\u4e4b\u524d\u9700\u8981\u5148\u8c03\u7528initialize\u505a\u521d\u59cb\u5316\uff01");
        } else if(!this.isShowing()) {
            // Listeners are replaced on every show, so each result goes to the native context of
            // the latest show call.
            this.mBuilder.setOnResultListener(new OnResultListener() {
                @Override
                public void onResultTime(List<Calendar> calendarList, String timeFormatter) {
                    try {
                        // Any size other than 1 or 2 still succeeds, with an empty data object.
                        int size = calendarList.size();
                        JSONObject result = new JSONObject();
                        result.put("type", "selected");
                        JSONObject resultObj = new JSONObject();
                        result.put("data", resultObj);
                        // one calendar for a single pick, two for a range
                        if(size == 1) {
                            resultObj.put("time", Utils.formatDate(calendarList.get(0), TimePicker.this.mTimeFormatFromJs));
                        } else if(size == 2) {
                            resultObj.put("start_time", Utils.formatDate(calendarList.get(0), TimePicker.this.mTimeFormatFromJs));
                            resultObj.put("end_time", Utils.formatDate(calendarList.get(1), TimePicker.this.mTimeFormatFromJs));
                        }

                        nativeContext.success(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        nativeContext.fail(e.getLocalizedMessage());
                    }

                }
            });
            // Cancel is reported as a success whose type is "cancel" and whose data is empty, not
            // as a failure.
            this.mBuilder.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel() {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("type", "cancel");
                        result.put("data", new JSONObject());
                        nativeContext.success(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        nativeContext.fail(e.getLocalizedMessage());
                    }

                }
            });
            // Posting to the context's main looper makes the view get built and shown on the main
            // thread, whichever thread called show.
            Looper mainLooper = nativeContext.getContext().getMainLooper();
            (new Handler(mainLooper)).post(new Runnable() {
                @Override
                public void run() {
                    // The view is built once per initialize, and later shows reuse it.
                    if(TimePicker.this.mPickerView == null) {
                        TimePicker.this.mPickerView = TimePicker.this.mBuilder.build();
                    }

                    TimePicker.this.mPickerView.show();
                }
            });
        }
    }

    private boolean isShowing() {
        // With no view built yet, the picker counts as not showing.
        return this.mPickerView != null?this.mPickerView.isShowing():false;
    }

    /**
     * Construction parameters are ignored; all configuration comes through initialize.
     */
    @Override
    public void setConstructParam(JSONObject constructParam) {
    }
}
