package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content-service session that the group server opens for a group invitation's pictures and videos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;
    @JsonProperty("expire_at")
    private long expireAt;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
