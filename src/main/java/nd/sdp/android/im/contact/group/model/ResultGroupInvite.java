package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * What became of the users invited to a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupInvite {
    @JsonProperty("added_uids")
    private List<String> added_uids;
    @JsonProperty("unconfirmed")
    private List<String> unconfirmed;
    @JsonProperty("unaccepted_uids")
    private List<String> unaccepted_uids;

    public List<String> getAdded_uids() {
        return added_uids;
    }

    public void setAdded_uids(List<String> added_uids) {
        this.added_uids = added_uids;
    }

    public List<String> getUnconfirmed() {
        return unconfirmed;
    }

    public void setUnconfirmed(List<String> unconfirmed) {
        this.unconfirmed = unconfirmed;
    }

    public List<String> getUnaccepted_uids() {
        return unaccepted_uids;
    }

    public void setUnaccepted_uids(List<String> unaccepted_uids) {
        this.unaccepted_uids = unaccepted_uids;
    }
}
