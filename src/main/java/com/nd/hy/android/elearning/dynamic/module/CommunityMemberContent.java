package com.nd.hy.android.elearning.dynamic.module;

/**
 * The content of a community member's dynamic (COMMUNITY_MEMBER), read key by key from the dynamic's content map.
 */
public class CommunityMemberContent extends IContent {
    private String communityId;
    private String communityName;
    private String userName;
    private long uid;
    private int operateType;
    private String time;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
