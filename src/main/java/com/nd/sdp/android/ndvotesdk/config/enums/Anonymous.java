package com.nd.sdp.android.ndvotesdk.config.enums;

/**
 * A group statistic's anonymous setting (a vote's anonymous): DISABLED (1), whose takers' names are not shown; the
 * publish pages check their "anonymous statistics" switch for it (0 leaves it off).
 */
public enum Anonymous {
    DISABLED(1);

    private final int value;

    Anonymous(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
