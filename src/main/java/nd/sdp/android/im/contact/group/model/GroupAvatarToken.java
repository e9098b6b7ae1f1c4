package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content service's token for uploading a group's avatar.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupAvatarToken {
    @JsonProperty("token")
    private String token;
    @JsonProperty("policy")
    private String policy;
    @JsonProperty("path")
    private String path;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
