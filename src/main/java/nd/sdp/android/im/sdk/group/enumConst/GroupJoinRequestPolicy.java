package nd.sdp.android.im.sdk.group.enumConst;

/**
 * How a group takes a request to join it: the group's "request_policy" on the server.
 */
public enum GroupJoinRequestPolicy {
    AUTOMATIC_GRANT(0),
    MANUAL_GRANT(1),
    AUTOMATIC_REJECT(2),
    NEW_POLICY_NEED(3);

    private final int mValue;

    GroupJoinRequestPolicy(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static GroupJoinRequestPolicy forValue(int value) {
        for (GroupJoinRequestPolicy policy : values()) {
            if (policy.mValue == value) {
                return policy;
            }
        }
        return NEW_POLICY_NEED;
    }
}
