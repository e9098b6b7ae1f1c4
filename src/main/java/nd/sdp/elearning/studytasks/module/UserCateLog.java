package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;

/**
 * A chapter of a sub-task: its name, its resources and its own chapters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCateLog {
    @JsonProperty("name")
    private String name;
    @JsonProperty("resources")
    private ArrayList<UserResource> resources;
    @JsonProperty("children")
    private ArrayList<UserCateLog> children;

    public String getName() {
        return name;
    }

    public ArrayList<UserResource> getResources() {
        return resources;
    }

    public ArrayList<UserCateLog> getChildren() {
        return children;
    }
}
