package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the group server's role templates; a page without items is empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleTemplatesList {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = RoleTemplate.class)
    private List<RoleTemplate> mTempList = new ArrayList<>();

    public List<RoleTemplate> getTempList() {
        return mTempList;
    }
}
