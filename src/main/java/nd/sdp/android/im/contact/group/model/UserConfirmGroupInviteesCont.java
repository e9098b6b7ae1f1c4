package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's answer to an invitation into a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserConfirmGroupInviteesCont {
    @JsonProperty("agree")
    private int agree;
    @JsonProperty("token")
    private String token;

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
