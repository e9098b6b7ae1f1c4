package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import nd.sdp.android.im.sdk.group.InterestGroup;

/**
 * A page of interest groups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetInterestGroupList {
    @JsonProperty("items")
    private List<InterestGroup> items;

    public List<InterestGroup> getItems() {
        return items;
    }
}
