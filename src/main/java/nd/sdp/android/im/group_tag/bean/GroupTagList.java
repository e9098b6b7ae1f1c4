/*
 * Holds a version number and a list of group tags, mapped from JSON by Jackson with unknown fields
 * ignored.
 */
package nd.sdp.android.im.group_tag.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 群标签列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupTagList {

    /**
     * 当前标签列表版本号
     */
    @JsonProperty("version")
    private long version;

    /**
     * 具体标签内容
     */
    @JsonProperty("items")
    private List<GroupTagBean> mItems;

    public List<GroupTagBean> getItems() {
        // Never returns null; when items are unset, a new empty list is returned, so anything
        // added to it is not kept.
        return mItems == null ? new ArrayList<>() : mItems;
    }

    public long getVersion() {
        return version;
    }

    public static final GroupTagList newInstance() {
        GroupTagList list = new GroupTagList();
        // Version 0 counts as no stored version in GroupTagManager, which makes the next sync
        // query the server.
        list.version = 0;
        list.mItems = new ArrayList<>();
        return list;
    }

}
