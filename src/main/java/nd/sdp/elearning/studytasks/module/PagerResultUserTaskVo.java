package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A page of the user's tasks and how many there are in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserTaskVo {
    @JsonProperty("items")
    private List<UserTaskVo> items;
    @JsonProperty("count")
    private int totalCount;

    public List<UserTaskVo> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
