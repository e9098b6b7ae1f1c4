/*
 * Holds the "token" string of the token response; other keys are ignored, and only Jackson fills
 * the field.
 */
package nd.sdp.android.im.sdk.group.jwt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JwtTokenEntity {
    @JsonProperty("token")
    private String token;

    public String getToken() {
        return this.token;
    }
}
