/*
 * Holds one conversation record that Jackson fills from JSON keys such as gid, conv_id, conv_type
 * and members, and it skips unknown keys. The members list drives the lookups. getMember picks the
 * peer by comparing the first entry with IMSDKGlobalVariable.getCurrentUri(), while getMember1 and
 * getMember2 read fixed positions. requestConversationId has no JSON key annotation and is set by
 * callers through its setter. toString gathers every field for logging and renders the list with
 * membersToString.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationInfo {

    @JsonProperty("gid")
    private long gid;

    @JsonProperty("conv_id")
    private String convid = "";

    @JsonProperty("conv_type")
    private int convType;

    @JsonProperty("members")
    private List<String> members;

    @JsonProperty("title")
    private String title;

    @JsonProperty("creator")
    private String creator;

    @JsonProperty("archived")
    private String archived;

    @JsonProperty("ext_info")
    private String extInfo;

    //在线人数
    @JsonProperty("online_member_num")
    private int onlineMemberNum;

    @JsonProperty("last_login_time")
    private long lastLoginTime;

    //请求的会话id
    private String requestConversationId;

    /**
     * Returns null for a null list; otherwise a comma follows each entry, so ["a","b"] becomes
     * "[a,b,]" and an empty list becomes "[]".
     */
    private String membersToString() {
        if (members == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder("[");
        for (String member : members) {
            sb.append(member);
            sb.append(",");
        }
        sb.append("]");

        return sb.toString();
    }

    public int getConv_type() {
        return convType;
    }

    public String getConvid() {
        return convid;
    }

    public long getGid() {
        return gid;
    }

    /**
     * 如果成员1是自己且存在成员2, 返回成员2, 否则返回成员1
     */
    public String getMember() {
        // An empty or missing list yields null. Example with current URI "me": ["me","bob"] gives
        // "bob", ["bob","me"] gives "bob", and ["me"] gives "me", because the swap needs a second
        // entry.
        if (members == null || members.isEmpty()) {
            return null;
        }

        String member1 = members.get(0);
        // A null first entry returns null even when a second entry exists.
        if (member1 == null) {
            return null;
        }

        if (members.size() > 1) {
            if (member1.equals(IMSDKGlobalVariable.getCurrentUri())) {
                return members.get(1);
            }
        }

        return member1;
    }


    /**
     * 返回第一个成员
     */
    public String getMember1() {
        if (members == null || members.isEmpty()) {
            return null;
        }

        return members.get(0);
    }

    /**
     * Needs at least two entries, so a one-member list returns null here while getMember1 returns
     * that member.
     */
    public String getMember2() {
        if (members == null || members.size() < 2) {
            return null;
        }

        return members.get(1);
    }

    public String getRequestConversationId() {
        return requestConversationId;
    }

    public void setRequestConversationId(String requestConversationId) {
        this.requestConversationId = requestConversationId;
    }

    @Override
    public String toString() {
        return "ConversationInfo{" +
                "gid=" + gid +
                ", convid='" + convid + '\'' +
                ", conv_type=" + convType +
                ", members=" + membersToString() +
                ", title='" + title + '\'' +
                ", creator='" + creator + '\'' +
                ", archived='" + archived + '\'' +
                ", ext_info='" + extInfo + '\'' +
                ", online_member_num=" + onlineMemberNum +
                ", last_login_time=" + lastLoginTime +
                ", mRequestConversationId='" + requestConversationId + '\'' +
                '}';
    }
}
