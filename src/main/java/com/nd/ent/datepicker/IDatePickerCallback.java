package com.nd.ent.datepicker;

/**
 * Told of the year, month and day indexes picked in a DatePickerFragment, or that the pick was cancelled.
 */
public interface IDatePickerCallback {
    void onSelectIndex(int yearIndex, int monthIndex, int dayIndex);

    void cancelSelect();
}
