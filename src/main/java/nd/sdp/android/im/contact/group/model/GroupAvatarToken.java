package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.content.base.authorize.TokenInfo;

/**
 * The content service's token for uploading a group's avatar (its token and policy are the content SDK's token's).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupAvatarToken extends TokenInfo {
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
