package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An interest group that the recommendation service lists: a group that the user may join through an interest.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterestGroup {
    @JsonProperty("interest_id")
    private long interestId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("group")
    private Group group;

    public long getInterestId() {
        return interestId;
    }

    public String getName() {
        return name;
    }

    public Group getGroup() {
        return group;
    }
}
