package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A page of a group's join requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupRequestList {
    @JsonProperty("items")
    private List<GroupRequest> items;

    public List<GroupRequest> getItems() {
        return items;
    }

    public void setItems(List<GroupRequest> items) {
        this.items = items;
    }
}
