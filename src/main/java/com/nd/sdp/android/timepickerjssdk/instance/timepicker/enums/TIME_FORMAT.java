package com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums;

/**
 * The time formats that a light app may ask for ("time_formatter"), each a date pattern.
 */
public enum TIME_FORMAT {
    YEAR_MONTH_DAY("yyyy-MM-dd"), HOURS_MINS("HH:mm"), HOURS_MINS_SECOND("HH:mm:ss"),
    YEAR_MONTH_DAY_HOUR_MIN("yyyy-MM-dd HH:mm"), YEAR_MONTH_DAY_HOUR_MIN_SECOND("yyyy-MM-dd HH:mm:ss");

    private final String mPattern;

    TIME_FORMAT(String pattern) {
        mPattern = pattern;
    }

    /** The format of that pattern; null for none. */
    public static TIME_FORMAT getFormat(String pattern) {
        for (TIME_FORMAT format : values()) {
            if (format.mPattern.equals(pattern)) {
                return format;
            }
        }
        return null;
    }

    public boolean equal(TIME_FORMAT other) {
        return this == other;
    }

    @Override
    public String toString() {
        return mPattern;
    }
}
