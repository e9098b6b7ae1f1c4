// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: where a message that the user
// sends stands (the core SDK keeps it as a number: 1 sending, 2 failed, 3 sent, 4 refused while the user is muted).
package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageStatus {
    SEND_SENDING(1),
    SEND_FAIL(2),
    SEND_SUCCESS(3),
    SEND_FORBIDDEN(4);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    /** The status of the core SDK's number, or null for a number that is no send's (a received message's). */
    public static MessageStatus getByValue(int value) {
        for (MessageStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
