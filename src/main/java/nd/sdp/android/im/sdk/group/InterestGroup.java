package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;

/**
 * An interest group that the recommendation service lists: a group that the user may join through an interest.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterestGroup {
    @JsonProperty("interest_id")
    private long interestId;
    @JsonProperty("name")
    private String name;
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

    /** The group, with its detail as the server sent it. */
    @JsonProperty("group")
    public void setGroup(Map<String, Object> detail) {
        group = ResultSearchGroupList.toGroup(detail);
    }
}
