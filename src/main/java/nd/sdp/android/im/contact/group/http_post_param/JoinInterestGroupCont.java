package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of joining a group through one of its interests.
 */
public class JoinInterestGroupCont {
    @JsonProperty("interest_id")
    private long interestId;

    public JoinInterestGroupCont() {
    }

    public JoinInterestGroupCont(long interestId) {
        this.interestId = interestId;
    }

    public long getInterestId() {
        return interestId;
    }
}
