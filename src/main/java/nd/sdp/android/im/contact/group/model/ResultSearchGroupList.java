package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Groups that a search found, each with its detail as the server sent it (Group.getGroupDetail: its gid as a long).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultSearchGroupList {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private List<Group> items;
    @JsonProperty("total")
    private int total;

    public List<Group> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<Map<String, Object>> details) {
        items = toGroups(details);
    }

    /** The groups of these details, each keeping its detail. */
    public static List<Group> toGroups(List<Map<String, Object>> details) {
        List<Group> groups = new ArrayList<>();
        for (Map<String, Object> detail : details) {
            groups.add(toGroup(detail));
        }
        return groups;
    }

    /** The group of this detail, which it keeps. */
    public static Group toGroup(Map<String, Object> detail) {
        Group group = MAPPER.convertValue(detail, Group.class);
        if (detail.get("gid") instanceof Number) {
            detail.put("gid", ((Number) detail.get("gid")).longValue());
        }
        group.setGroupDetail(detail);
        return group;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
