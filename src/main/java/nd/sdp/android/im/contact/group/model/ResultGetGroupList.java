package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A page of the user's groups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupList {
    @JsonProperty("items")
    private List<GroupNode> items;

    public List<GroupNode> getItems() {
        return items;
    }

    public void setItems(List<GroupNode> items) {
        this.items = items;
    }
}
