package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The body that creates a group: its name, introduction, policies, tag, first members and role template; extra
 * actions are sent beside them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateGroupCont {
    @JsonProperty("gname")
    private String groupName;
    @JsonProperty("introduction")
    private String introduction;
    @JsonProperty("request_policy")
    private Integer requestPolicy;
    @JsonProperty("tag")
    private int tag;
    @JsonProperty("members")
    private List<String> members;
    @JsonProperty("msg_policy")
    private int msgPolicy;
    @JsonProperty("role_template_id")
    private String roleTemplateID;

    private final Map<String, Object> mParams = new HashMap<>();

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Integer getRequestPolicy() {
        return requestPolicy;
    }

    public void setRequestPolicy(int requestPolicy) {
        this.requestPolicy = requestPolicy;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public int getMsgPolicy() {
        return msgPolicy;
    }

    public void setMsgPolicy(int msgPolicy) {
        this.msgPolicy = msgPolicy;
    }

    public String getRoleTemplateID() {
        return roleTemplateID;
    }

    public void setRoleTemplateID(String roleTemplateID) {
        this.roleTemplateID = roleTemplateID;
    }

    public void addParam(Map<String, Object> params) {
        if (params != null) {
            mParams.putAll(params);
        }
    }

    @JsonAnyGetter
    public Map<String, Object> getParams() {
        return mParams;
    }
}
