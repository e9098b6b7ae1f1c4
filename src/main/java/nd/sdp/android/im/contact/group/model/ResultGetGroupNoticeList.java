package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A page of a group's notices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupNoticeList {
    @JsonProperty("items")
    private List<GroupNotice> items;
    @JsonProperty("count")
    private int count;

    public List<GroupNotice> getItems() {
        return items;
    }

    public void setItems(List<GroupNotice> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
