package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;

/**
 * The user's study of a sub-task: its resources and its chapters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStudyDetail {
    @JsonProperty("resources")
    private ArrayList<UserResource> resources;
    @JsonProperty("children")
    private ArrayList<UserCateLog> children;

    public ArrayList<UserResource> getResources() {
        return resources;
    }

    public ArrayList<UserCateLog> getChildren() {
        return children;
    }
}
