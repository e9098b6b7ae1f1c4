// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: the kinds of entity that a
// message comes from, whose avatar the IM pages show: a person, and the user's file assistant.
package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageEntity {
    PERSON,
    FILE_ASSISTANT;

    /** The kind of entity of a uri that is not a group's: a person. */
    public static MessageEntity getType(String uri, boolean isGroup) {
        return PERSON;
    }
}
