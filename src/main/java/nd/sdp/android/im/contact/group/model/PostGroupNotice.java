package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a group notice that is posted, changed or deleted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostGroupNotice {
    @JsonProperty("notice")
    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
