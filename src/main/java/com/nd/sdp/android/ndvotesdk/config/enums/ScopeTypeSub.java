package com.nd.sdp.android.ndvotesdk.config.enums;

/**
 * The kinds of a group's statistics (a vote's scope_type_sub): a sign-up, a PK (two sides) and a vote, as the
 * vote service numbers them (21, 22, 23; StatisticsHelper names them ENROLL, PK and VOTE).
 */
public enum ScopeTypeSub {
    GROUP_SIGN_UP(21),
    GROUP_PK(22),
    GROUP_VOTE(23);

    private final int type;

    ScopeTypeSub(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Whether the number is one of a group statistics' kinds. */
    public static boolean isValidValue(Integer type) {
        if (type == null) {
            return false;
        }
        for (ScopeTypeSub sub : values()) {
            if (sub.type == type) {
                return true;
            }
        }
        return false;
    }
}
