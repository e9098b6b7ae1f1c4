package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Groups that a search found.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultSearchGroupList {
    @JsonProperty("items")
    private List<Group> items;
    @JsonProperty("total")
    private int total;

    public List<Group> getItems() {
        return items;
    }

    public void setItems(List<Group> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
