/*
 * Turns a year array and the selected year and month positions into the three string lists a date
 * wheel shows, each starting with a caller-given "any" label at UNLIMITED_INDEX. The constructor
 * computes months and days at once, while years are built lazily on the first getYears call.
 * Parcelable support writes every field and reads them back in the same order.
 */
package com.nd.ent.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DisplayCalendar implements Parcelable {
    private int[] mYearsInt;
    private String mUnlimitedString;
    private int mSelectYearIndex;
    private int mSelectMonthIndex;

    /**
     * This is index 0 of every list; choosing it for the year or the month collapses the lists
     * below to the any label alone.
     */
    public static final int UNLIMITED_INDEX = 0;
    private String[] mYears;
    private String[] mMonths;
    private String[] mDays;

    /**
     * selectYearIndex is 1-based into years, with 0 meaning any; when nonzero it must not exceed
     * years.length, since calculate reads years[selectYearIndex - 1].
     */
    public DisplayCalendar(int[] years, int selectYearIndex, int selectMonthIndex, String unlimitedString) {
        mYearsInt = years;
        mSelectYearIndex = selectYearIndex;
        mSelectMonthIndex = selectMonthIndex;
        mUnlimitedString = unlimitedString;
        calculate();
    }

    public String[] getMonths() {
        return mMonths;
    }

    public String[] getDays() {
        return mDays;
    }

    /**
     * For years {2023, 2024} this yields any, "2023", "2024"; the cached array is returned on
     * later calls, so a caller's edits to it persist.
     */
    public String[] getYears() {
        if (mYears == null) {
            mYears = new String[mYearsInt.length + 1];
            mYears[UNLIMITED_INDEX] = mUnlimitedString;
            for (int i = 0; i < mYearsInt.length; i++) {
                mYears[i + 1] = String.valueOf(mYearsInt[i]);
            }
        }
        return mYears;
    }

    /**
     * Builds the month and day lists for the selected year and month.
     */
    private void calculate() {
        if (mSelectYearIndex == 0) { // 不限
            mMonths = new String[]{mUnlimitedString};
            mDays = new String[]{mUnlimitedString};
            return;
        }
        // For Gregorian calendars getShortMonths returns 13 entries; trailing empty entries are
        // skipped, so mMonths then holds 13.
        String[] UI_Months = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
        int monthCount = UI_Months.length;
        while (monthCount > 0 && UI_Months[monthCount - 1].isEmpty()) monthCount--;
        mMonths = new String[monthCount + 1];
        mMonths[UNLIMITED_INDEX] = mUnlimitedString;
        System.arraycopy(UI_Months, 0, mMonths, 1, monthCount);
        if (mSelectMonthIndex == 0) { // 不限
            mDays = new String[]{mUnlimitedString};
            return;
        }
        // The deprecated Date constructor takes the year minus 1900 and a 0-based month, so month
        // index m maps to month m - 1; for example, years {2024} with indices 1 and 2 give 1
        // February 2024.
        Date date = new Date(mYearsInt[mSelectYearIndex - 1] - 1900, mSelectMonthIndex - 1, 1);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        // getActualMaximum gives the length of that month, 29 in the example, so mDays holds 30
        // entries: any, then "1" to "29".
        mDays = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1];
        mDays[UNLIMITED_INDEX] = mUnlimitedString;
        for (int i = 0; i < mDays.length - 1; i++) {
            mDays[i + 1] = String.valueOf(i + 1);
        }
    }

    @Override
    public String toString() {
        return "DisplayCalendar{" +
                "mYearsInt=" + Arrays.toString(mYearsInt) +
                ", mUnlimitedString='" + mUnlimitedString + '\'' +
                ", mSelectYearIndex=" + mSelectYearIndex +
                ", mSelectMonthIndex=" + mSelectMonthIndex +
                ", mYears=" + Arrays.toString(mYears) +
                ", mMonths=" + Arrays.toString(mMonths) +
                ", mDays=" + Arrays.toString(mDays) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, or every later field is
        // misread.
        dest.writeIntArray(this.mYearsInt);
        dest.writeString(this.mUnlimitedString);
        dest.writeInt(this.mSelectYearIndex);
        dest.writeInt(this.mSelectMonthIndex);
        dest.writeStringArray(this.mYears);
        dest.writeStringArray(this.mMonths);
        dest.writeStringArray(this.mDays);
    }

    /**
     * Restores the already computed lists without calling calculate.
     */
    protected DisplayCalendar(Parcel in) {
        this.mYearsInt = in.createIntArray();
        this.mUnlimitedString = in.readString();
        this.mSelectYearIndex = in.readInt();
        this.mSelectMonthIndex = in.readInt();
        this.mYears = in.createStringArray();
        this.mMonths = in.createStringArray();
        this.mDays = in.createStringArray();
    }

    public static final Creator<DisplayCalendar> CREATOR = new Creator<DisplayCalendar>() {
        @Override
        public DisplayCalendar createFromParcel(Parcel in) {
            return new DisplayCalendar(in);
        }

        @Override
        public DisplayCalendar[] newArray(int size) {
            return new DisplayCalendar[size];
        }
    };
}
