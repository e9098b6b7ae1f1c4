package nd.sdp.android.im.sdk.group.enumConst;

/**
 * Who may invite people into a group: the group's "invite_policy" on the server.
 */
public enum GroupInvitePolicy {
    ALL_MEMBER(0),
    ONLY_MANAGER(1);

    private final int mValue;

    GroupInvitePolicy(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static GroupInvitePolicy forValue(int value) {
        for (GroupInvitePolicy policy : values()) {
            if (policy.mValue == value) {
                return policy;
            }
        }
        return ALL_MEMBER;
    }
}
