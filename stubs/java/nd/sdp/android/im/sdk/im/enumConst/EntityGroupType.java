// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: the kinds of conversation
// partner. P2P is 0, as the IM core's P2P conversation and receiver take it.
package nd.sdp.android.im.sdk.im.enumConst;

public enum EntityGroupType {
    P2P(0),
    GROUP(1),
    BIG_CONV(2),
    CHATROOM(3);

    private final int value;

    EntityGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
