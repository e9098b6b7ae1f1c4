/*
 * Maps each feed category to the exact string that an item's category is compared against. The
 * match uses case-sensitive equals on the stored string, not on the constant's name.
 */
package com.nd.hy.android.elearning.dynamic.module;

/**
 * 动态的type
 */
public enum DynamicType {
    COMMUNITY_MEMBER("COMMUNITY_MEMBER"),//班级成员
    MICROBLOG("MICROBLOG"),//微博
    PENDING_MESSAGE("PENDING_MESSAGE"),//通知
    ALBUM("ALBUM"),//相册

    ALBUM_BATCH_ADD_PHOTO("ALBUM_BATCH_ADD_PHOTO"),//相册批量添加照片
    E_SIMPLEHOMEWORK("E_SIMPLEHOMEWORK"),//简单作业
    /**
     * The stored string is lowercase, so only a category of exactly "e_score_manage" selects this
     * constant; "E_SCORE_MANAGE" does not.
     */
    E_SCORE_MANAGE("e_score_manage"),//简单考试
    COMMUNITY_INFO("COMMUNITY_INFO"),//社区
    E_ALBUM("E_ALBUM"),//相册
    WELCOME_GUIDE_FOR_TEACHER("WELCOME_GUIDE_FOR_TEACHER"),

    ;
    private String type;

    DynamicType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
