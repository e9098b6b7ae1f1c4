package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a request to join a group: "status" 1 joined, 0 waits for an admin.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultUserReq {
    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
