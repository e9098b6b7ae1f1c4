package nd.sdp.android.im.sdk.group.enumConst;

/**
 * How the user takes a group's messages: with a notice, without one, or not at all.
 */
public enum GroupMessageConfig {
    RECEIVE_AND_NOTIFY(0),
    RECEIVE_NO_NOTIFY(1),
    NOT_RECEIVE(2);

    private final int mValue;

    GroupMessageConfig(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static GroupMessageConfig getGroupMessageConfigByValue(int value) {
        for (GroupMessageConfig config : values()) {
            if (config.mValue == value) {
                return config;
            }
        }
        return RECEIVE_AND_NOTIFY;
    }
}
