package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;

/**
 * A member of a group, as the group server tells it and the group database keeps it (key: the group and the user).
 */
@Table(name = "contack_group_member")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember {
    public static final String COLUMN_GID = "_gid";
    public static final String COLUMN_URI = "_uri";

    @Id(column = "_id")
    @NoAutoIncrement
    String id;

    @Column(column = COLUMN_GID)
    @JsonProperty("gid")
    public long gid;

    @Column(column = COLUMN_URI)
    @JsonProperty("uri")
    String uri;

    @Column(column = "_nickname")
    @JsonProperty("nickname")
    String nickName;

    @Column(column = "_nickname_simple_sequencer")
    @JsonProperty("simple_sequencer")
    String nameSimpleSequencer;

    @Column(column = "_role_id")
    @JsonProperty("role_id")
    int roleId;

    @Column(column = "_addtype")
    @JsonProperty("addtype")
    int addType;

    @Column(column = "add_time")
    @JsonProperty("add_time")
    String addTime;

    @Column(column = "_note")
    @JsonProperty("note")
    String note;

    @Column(column = "_quit")
    @JsonProperty("quit")
    boolean quit;

    public GroupMember() {
    }

    public GroupMember(long gid, String uri) {
        this.gid = gid;
        this.uri = uri;
        createId();
    }

    /** The member's key in the group database, from its group and its user. */
    public void createId() {
        id = gid + "_" + uri;
    }

    /** Reads the member again from the group server into the group database (after its role changed). */
    public static GroupMember reflashGroupMember(long gid, String uri) {
        GroupOperator operator = GroupFactory.getGroupOperator(gid);
        Map<String, Object> detail = operator.getGroupMemberDetail(gid, uri);
        if (detail == null) {
            return null;
        }
        GroupMember member = operator.dbGetGroupMemberByUri(gid, uri);
        if (member == null) {
            member = new GroupMember(gid, uri);
        }
        Object roleId = detail.get("role_id");
        if (roleId instanceof Number) {
            member.roleId = ((Number) roleId).intValue();
        }
        Object nickName = detail.get("nickname");
        if (nickName != null) {
            member.nickName = String.valueOf(nickName);
        }
        try {
            operator.dbSaveOrUpdateGroupMember(member);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return member;
    }

    public String getId() {
        return id;
    }

    public long getGid() {
        return gid;
    }

    public String getUri() {
        return uri;
    }

    /** The member's uid in the account SDK, which is its IM address. */
    public long getUcUid() {
        try {
            return Long.parseLong(uri);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNameSimpleSequencer() {
        return nameSimpleSequencer;
    }

    public void setNameSimpleSequencer(String nameSimpleSequencer) {
        this.nameSimpleSequencer = nameSimpleSequencer;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId == null ? 0 : roleId;
    }

    public int getAddType() {
        return addType;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isQuit() {
        return quit;
    }
}
