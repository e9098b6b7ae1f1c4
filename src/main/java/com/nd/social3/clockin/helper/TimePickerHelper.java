/*
 * Opens date-and-time picker dialogs for the start and end of a clock-in and for a general date.
 * Each method starts from a date (the current time when the given date is null), builds a bounded
 * DateUseTimeRangeBuilder range, sets the start date, attaches the caller's listener and shows the
 * dialog under the tag "time_picker". The begin picker's maximum is one minute before the end
 * time, and never later than ten years ahead minus one minute. The end picker's minimum is one
 * minute after the begin time, and its maximum is ten years ahead. The simple picker only sets a
 * minimum in the year 1900.
 */
package com.nd.social3.clockin.helper;

import androidx.fragment.app.FragmentManager;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * @Bref 打卡时间填写助手
 */
public class TimePickerHelper {

    /**
     * 开始时间选择器
     * @param manager FragmentManager
     * @param beginTime 初始时间
     * @param endTime 结束时间
     * @param listener 选择器回调
     */
    public static void showBeginTimePicker(FragmentManager manager, Date beginTime, Date endTime, OnResultListener listener){
        Calendar calendarBegin = Calendar.getInstance();
        // When beginTime is null the picker opens at the current time.
        if (beginTime != null) {
            calendarBegin.setTime(beginTime);
        }
        Calendar calendarEnd = null;
        if (endTime != null) {
            calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(endTime);
            // Step back one minute so the start cannot equal the end: an end of 10:30 gives a
            // maximum of 10:29. At minute 0 the value is left as is, so an end of 10:00 keeps
            // 10:00 as the maximum.
            int minute = calendarEnd.get(Calendar.MINUTE);
            if (minute > 0) {
                minute -= 1;
            }
            calendarEnd.set(Calendar.MINUTE, minute);
        }

        // 不能大于10年后
        Calendar calendar = Calendar.getInstance();
        // The upper bound is now plus ten years minus one minute, so 09:15 today allows up to
        // 09:14 ten years later.
        calendar.add(Calendar.YEAR, 10);
        calendar.add(Calendar.MINUTE, -1);

        // Without an end time the ten-year bound is the only maximum.
        if (calendarEnd == null) { // 没有结束时间，则最大限制传日期
            calendarEnd = calendar;
        } else if (calendar.before(calendarEnd)) { // 如果结束时间超过最大限制，则取最大限制
            // Clamps by copying the bound's instant into calendarEnd, so the later builder call
            // receives the earlier of the two limits.
            calendarEnd.setTime(calendar.getTime());
        }

        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false);

        if (calendarEnd != null) {
            builder.setMaxCalendar(calendarEnd);
        }

        builder.setCurrentDate(calendarBegin);
        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(listener);
        dialogFragment.show(manager, "time_picker");
    }

    /**
     * 结束时间选择器
     * @param manager FragmentManager
     * @param beginTime 开始时间，可选的最早时间为其后一分钟
     * @param endTime 初始时间
     * @param listener 选择器回调
     */
    public static void showEndTimePicker(FragmentManager manager, Date beginTime, Date endTime, OnResultListener listener){

        Calendar calendarCurrent = Calendar.getInstance();
        if (endTime != null) {
            calendarCurrent.setTime(endTime);
        }
        Calendar calendarMin = Calendar.getInstance();
        // With no begin time the minimum is the current time.
        if (beginTime != null){
            calendarMin.setTime(beginTime);
            // The default Calendar is lenient, so minute 59 plus one rolls into the next hour:
            // 10:59 becomes 11:00.
            calendarMin.set(Calendar.MINUTE, calendarMin.get(Calendar.MINUTE) + 1);
        }

        Calendar maxCalendar = Calendar.getInstance();
        // Unlike the begin picker, this bound is exactly ten years ahead with no minute
        // subtracted.
        maxCalendar.add(Calendar.YEAR, 10);

        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false)
                .setMinCalendar(calendarMin)
                .setMaxCalendar(maxCalendar);

        builder.setCurrentDate(calendarCurrent);
        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(listener);
        dialogFragment.show(manager, "time_picker");
    }

    /**
     * 简单的时间选择器
     * @param manager FragmentManager
     * @param date 初始时间
     * @param listener 选择器回调
     */
    public static void showTimePickerSimple(FragmentManager manager, Date date, OnResultListener listener){
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }

        Calendar calendarMin = Calendar.getInstance();
        // Only the year is changed, so month, day and time come from the current moment in year
        // 1900.
        calendarMin.set(Calendar.YEAR, 1900);

        DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime().setUnlimited(false)
                .setMinCalendar(calendarMin);
        builder.setCurrentDate(calendar);
        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.setOnResultListener(listener);
        dialogFragment.show(manager, "time_picker");
    }
}
