/*
 * Holds the string constants for group statistics: the command names of the create, member-change
 * and finish messages, the id prefixes of group vote, sign-up and PK items, and the prefix shared
 * by log tags.
 */
package com.nd.sdp.android.ndvote.groupstatistics;

public class GroupConstants {

    /**
     * 群创建命令
     */
    public static final String GROUP_MESSAGE_CMD_CREATE = "ND_VOTE_GROUP_CREATE";
    /**
     * 群成员变动命令
     */
    public static final String GROUP_MESSAGE_CMD_CHANGE = "ND_VOTE_GROUP_JOIN";
    /**
     * 群统计完成命令
     */
    public static final String GROUP_MESSAGE_CMD_FINISH = "ND_VOTE_GROUP_FINISH";
    /**
     * 群投票id前缀
     */
    public static final String GROUP_VOTE_ID_PREFIX = "nd_vote_group_vote_";
    /**
     * 群报名id前缀
     */
    public static final String GROUP_SIGN_UP_ID_PREFIX = "nd_vote_group_sign_up_";
    /**
     * 群PK id前缀
     */
    public static final String GROUP_PK_ID_PREFIX = "nd_vote_group_pk_";

    /**
     * log统一前缀
     */
    public static final String LOG_TAG = "GS_";
}
