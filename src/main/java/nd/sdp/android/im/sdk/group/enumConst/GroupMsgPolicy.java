package nd.sdp.android.im.sdk.group.enumConst;

/**
 * A group's message policy, the server's "msg_policy": normal messages, or messages burnt after reading.
 */
public enum GroupMsgPolicy {
    Normal(0),
    Burn(1);

    private final int mValue;

    GroupMsgPolicy(int value) {
        mValue = value;
    }

    public int getIntValue() {
        return mValue;
    }

    public static GroupMsgPolicy getGroupMsgPolicyByValue(int value) {
        for (GroupMsgPolicy policy : values()) {
            if (policy.mValue == value) {
                return policy;
            }
        }
        return Normal;
    }
}
