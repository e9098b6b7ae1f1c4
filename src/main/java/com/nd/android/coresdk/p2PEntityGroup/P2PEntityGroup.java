/*
 * Holds a point-to-point group record whose two participants arrive as separate member1 and
 * member2 JSON fields rather than as a list. Jackson fills the public annotated fields and ignores
 * unknown keys, and the setters let callers build a record by hand. getMember picks the other
 * participant by comparing member1 with IMSDKGlobalVariable.getCurrentUri(). requestConversationId
 * has no JSON key annotation and is carried for callers through its getter and setter.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;

/**
 * p2p群组信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class P2PEntityGroup {

    /**
     * 群组id
     */
    @JsonProperty("gid")
    public long gid;

    /**
     * 会话id
     */
    @JsonProperty("convid")
    public String convid = "";

    /**
     * 成员1
     */
    @JsonProperty("member1")
    public String member1 = "";

    /**
     * 成员2
     */
    @JsonProperty("member2")
    public String member2 = "";

    /**
     * 创建时间
     */
    @JsonProperty("ctime")
    public long ctime;

    //请求的会话id
    private String requestConversationId;

    public String getConvid() {
        return convid;
    }

    public long getCtime() {
        return ctime;
    }

    public long getGid() {
        return gid;
    }

    /**
     * 如果member1是自己, 返回member2, 否则返回member1
     */
    public String getMember() {
        // TextUtils.isEmpty treats null and "" alike, so a record missing either member gives
        // null, including a member left at its "" default.
        if (TextUtils.isEmpty(member1) || TextUtils.isEmpty(member2)) {
            return null;
        }

        // Example with current URI "me": member1 "me" and member2 "bob" gives "bob", and member1
        // "bob" with member2 "me" also gives "bob". Any member1 that differs from the current URI
        // is returned as is.
        if (member1.equals(IMSDKGlobalVariable.getCurrentUri())) {
            return member2;
        } else {
            return member1;
        }
    }

    public String getMember1() {
        return member1;
    }

    public String getMember2() {
        return member2;
    }

    public String getRequestConversationId() {
        return requestConversationId;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setMember1(String member1) {
        this.member1 = member1;
    }

    public void setMember2(String member2) {
        this.member2 = member2;
    }

    public void setRequestConversationId(String requestConversationId) {
        this.requestConversationId = requestConversationId;
    }

    @Override
    public String toString() {
        return "P2PEntityGroup{" +
                "gid=" + gid +
                ", convid='" + convid + '\'' +
                ", member1='" + member1 + '\'' +
                ", member2='" + member2 + '\'' +
                ", ctime=" + ctime +
                ", mRequestConversationId='" + requestConversationId + '\'' +
                '}';
    }
}
