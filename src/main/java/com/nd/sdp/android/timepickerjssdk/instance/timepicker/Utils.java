/*
 * Stateless helpers for the picker. They format and parse dates with the default locale, map a
 * TIME_FORMAT to a DisplayType, sort picker types into time, date and date-time families, and
 * check whether a format suits each family. TimePicker combines the family and format checks to
 * pick a builder and a fallback format.
 */
package com.nd.sdp.android.timepickerjssdk.instance.timepicker;

import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.PICKER_TYPE;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.TIME_FORMAT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public Utils() {
    }

    public static String formatDate(Calendar calendar, String pattern) {
        Date date = calendar.getTime();
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }

    public static Calendar getCalendar(String date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // Non-lenient parsing rejects out-of-range fields; for example, month 13 under "MM" fails
        // instead of rolling into the next year.
        simpleDateFormat.setLenient(false);

        try {
            Date parsedDate = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DisplayType getDisplayType(TIME_FORMAT timeFormat, boolean isTimePicker) {
        // timeFormat must be non-null because equal is called on it. YEAR_MONTH_DAY_HOUR_MIN maps
        // to the _OF_TIME display only when isTimePicker is true, and any unmatched format returns
        // null.
        return timeFormat.equal(TIME_FORMAT.YEAR_MONTH_DAY)?DisplayType.YEAR_MONTH_DAY:(timeFormat.equal(TIME_FORMAT.HOURS_MINS)?DisplayType.HOURS_MINS:(timeFormat.equal(TIME_FORMAT.HOURS_MINS_SECOND)?DisplayType.HOURS_MINS_SECOND:(timeFormat.equal(TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN)?(isTimePicker?DisplayType.YEAR_MONTH_DAY_HOUR_MIN_OF_TIME:DisplayType.YEAR_MONTH_DAY_HOUR_MIN):(timeFormat.equal(TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN_SECOND)?DisplayType.YEAR_MONTH_DAY_HOUR_MIN_SECOND:null))));
    }

    public static boolean isDatePicker(PICKER_TYPE pickerType) {
        return pickerType.equal(PICKER_TYPE.DATE_SINGLE) || pickerType.equal(PICKER_TYPE.DATE_RANGE);
    }

    public static boolean isTimePicker(PICKER_TYPE pickerType) {
        return pickerType.equal(PICKER_TYPE.TIME_SINGLE) || pickerType.equal(PICKER_TYPE.TIME_RANGE);
    }

    public static boolean isDateTimePicker(PICKER_TYPE pickerType) {
        return pickerType.equal(PICKER_TYPE.DATE_TIME_SINGLE) || pickerType.equal(PICKER_TYPE.DATE_TIME_RANGE);
    }

    public static boolean isDatePickerFormat(TIME_FORMAT format) {
        // These format checks accept null and return false, which makes callers apply their
        // fallback format.
        return format != null && format.equal(TIME_FORMAT.YEAR_MONTH_DAY);
    }

    public static boolean isTimePickerFormat(TIME_FORMAT format) {
        return format != null && (format.equal(TIME_FORMAT.HOURS_MINS) || format.equal(TIME_FORMAT.HOURS_MINS_SECOND));
    }

    public static boolean isDateTimePickerFormat(TIME_FORMAT format) {
        return format != null && (format.equal(TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN) || format.equal(TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN_SECOND));
    }
}
