package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes to several members of a group at once: each member's group nickname.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BatchModifyGroupNickParam {
    @JsonProperty("items")
    private List<ModifyGroupNickParam> params = new ArrayList<>();

    public List<ModifyGroupNickParam> getParams() {
        return params;
    }
}
