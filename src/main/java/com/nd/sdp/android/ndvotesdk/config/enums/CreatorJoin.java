package com.nd.sdp.android.ndvotesdk.config.enums;

/**
 * Whether the starter of a group statistic takes part in it (a vote's creator_join): JOIN (1); the publish pages check
 * their "the starter takes part" switch for it (0 leaves it off).
 */
public enum CreatorJoin {
    JOIN(1);

    private final int value;

    CreatorJoin(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
