package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The body that asks the group server for the roles of several groups (at most 100 a request).
 */
public class QueryMultiGroupRolesRequest {
    @JsonProperty("items")
    private List<Long> items;

    public List<Long> getItems() {
        return items;
    }

    public void setItems(List<Long> items) {
        this.items = items;
    }
}
