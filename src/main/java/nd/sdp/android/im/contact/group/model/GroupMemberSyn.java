package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * One change of a group's members since a revision: the member as it is now ("info"; none when the member left).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMemberSyn {
    @JsonProperty("uri")
    public String uri;
    @JsonProperty("rev")
    public long rev;
    @JsonProperty("info")
    public GroupMember info;
}
