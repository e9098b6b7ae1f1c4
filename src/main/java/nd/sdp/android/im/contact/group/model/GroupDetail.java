package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A group as the server tells it when it is created or found by its code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupDetail {
    @JsonProperty("gid")
    private long groupId;
    @JsonProperty("convid")
    private String conversationId;
    @JsonProperty("creatorid")
    private String ownerUri;
    @JsonProperty("ctime")
    private String createTime;
    @JsonProperty("gname")
    private String groupName;
    @JsonProperty("introduction")
    private String introduction;
    @JsonProperty("tag")
    private int tag;
    @JsonProperty("full_sequencer")
    private String fullSequencer;
    @JsonProperty("simple_sequencer")
    private String sequencer;
    @JsonProperty("member_num")
    private int memberCount;
    @JsonProperty("msg_policy")
    private int msgPolicy;
    @JsonProperty("request_policy")
    private String requestPolicy;
    @JsonProperty("invite_policy")
    private String invitePolicy;
    @JsonProperty("avatar_path")
    private String avatarPath;
    @JsonProperty("avatar_version")
    private long avatarVersion;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getOwnerUri() {
        return ownerUri;
    }

    public void setOwnerUri(String ownerUri) {
        this.ownerUri = ownerUri;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getFullSequencer() {
        return fullSequencer;
    }

    public void setFullSequencer(String fullSequencer) {
        this.fullSequencer = fullSequencer;
    }

    public String getSequencer() {
        return sequencer;
    }

    public void setSequencer(String sequencer) {
        this.sequencer = sequencer;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMsgPolicy() {
        return msgPolicy;
    }

    public void setMsgPolicy(int msgPolicy) {
        this.msgPolicy = msgPolicy;
    }

    public String getRequestPolicy() {
        return requestPolicy;
    }

    public void setRequestPolicy(String requestPolicy) {
        this.requestPolicy = requestPolicy;
    }

    public String getInvitePolicy() {
        return invitePolicy;
    }

    public void setInvitePolicy(String invitePolicy) {
        this.invitePolicy = invitePolicy;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public long getAvatarVersion() {
        return avatarVersion;
    }

    public void setAvatarVersion(long avatarVersion) {
        this.avatarVersion = avatarVersion;
    }
}
