package nd.sdp.android.im.sdk.group.enumConst;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Who joins a group through its invitation: whoever asks, once the group approves (by request), or every invitee.
 */
public enum GroupInvitationPolicy {
    BY_REQUEST("by_request"),
    ALLOW_ALL_INVITEE("allow_all_invitee");

    private final String mValue;

    GroupInvitationPolicy(String value) {
        mValue = value;
    }

    /** The policy as the group server writes it (in JSON too). */
    @JsonValue
    public String getValue() {
        return mValue;
    }

    /** The policy of that value, or null for a value that names none. */
    public static GroupInvitationPolicy getByValue(String value) {
        for (GroupInvitationPolicy policy : values()) {
            if (policy.mValue.equals(value)) {
                return policy;
            }
        }
        return null;
    }
}
