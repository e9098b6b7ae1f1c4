package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A resource of a chapter and the user's status in it (0 not started, 1 underway, 2 finished).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserResource {
    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
