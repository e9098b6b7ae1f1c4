package com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums;

/**
 * The kinds of picker that a light app asks for ("type"): a time, a date or both, one or a range.
 */
public enum PICKER_TYPE {
    TIME_SINGLE("time_single"), TIME_RANGE("time_range"),
    DATE_SINGLE("date_single"), DATE_RANGE("date_range"),
    DATE_TIME_SINGLE("date_time_single"), DATE_TIME_RANGE("date_time_range");

    private final String mValue;

    PICKER_TYPE(String value) {
        mValue = value;
    }

    /** The type of that name; null for none. */
    public static PICKER_TYPE getType(String value) {
        for (PICKER_TYPE type : values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public boolean equal(PICKER_TYPE other) {
        return this == other;
    }

    public boolean isRange() {
        return this == TIME_RANGE || this == DATE_RANGE || this == DATE_TIME_RANGE;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
