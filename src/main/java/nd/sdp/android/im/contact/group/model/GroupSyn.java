package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One change of the user's group list since a revision: the group as it is now ("info"; none when the user left it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSyn {
    @JsonProperty("gid")
    public long gid;
    @JsonProperty("rev")
    public long rev;
    @JsonProperty("info")
    public GroupNode info;
}
