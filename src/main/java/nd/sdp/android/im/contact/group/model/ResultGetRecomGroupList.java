package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import java.util.Map;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Recommended groups, each with its detail as the server sent it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRecomGroupList {
    private List<Group> items;

    public List<Group> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<Map<String, Object>> details) {
        items = ResultSearchGroupList.toGroups(details);
    }
}
