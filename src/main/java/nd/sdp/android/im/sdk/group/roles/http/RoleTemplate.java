package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A template of group roles that a new group may take (an item of the group server's role templates).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleTemplate implements Serializable {
    @JsonProperty("id")
    private long mId;

    @JsonProperty("name")
    private String mName;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
