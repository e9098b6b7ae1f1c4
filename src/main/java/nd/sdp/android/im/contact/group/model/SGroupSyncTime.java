package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * When the user's list of groups last changed on the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SGroupSyncTime {
    @JsonProperty("time")
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
