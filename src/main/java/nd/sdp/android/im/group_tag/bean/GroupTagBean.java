package nd.sdp.android.im.group_tag.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * A group tag of the group server's list, known by its number, with the settings of the groups of that tag (such as
 * MEMBER_MAX_NUM).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupTagBean {
    @JsonProperty("tag")
    protected int tag;

    @JsonProperty("config")
    protected Map<String, String> config;

    public int getTag() {
        return tag;
    }

    /** A setting of the tag's groups, or null when the tag has none of that key. */
    public String getConfig(String key) {
        return config == null ? null : config.get(key);
    }
}
