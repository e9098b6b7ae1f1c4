package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Recommended groups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRecomGroupList {
    @JsonProperty("items")
    private List<Group> items;

    public List<Group> getItems() {
        return items;
    }

    public void setItems(List<Group> items) {
        this.items = items;
    }
}
