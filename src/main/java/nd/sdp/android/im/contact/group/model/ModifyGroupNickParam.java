package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A member's new group nickname (the member's note in the group).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModifyGroupNickParam {
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("note")
    private String note;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
