/*
 * Tracks which actions appear on comment items as static flags set from a config bean, plus a
 * comment-sort switch that is set only through its setter. getAllCountObjectType turns the flags
 * into the count types to request.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论菜单项管理类
 */
public enum CommentMenuManager {
    INSTANCE;

    /**
     * 评论排序是否可用
     */
    private static boolean weiboCommentSortEnable = false;

    /**
     * 评论菜单项中是否包括赞
     */
    private static boolean isPraiseMenuConfig = false;

    /**
     * 评论菜单项中是否包括踩
     */
    private static boolean isUpStepMenuConfig = false;

    /**
     * 评论菜单项中是否包括评论
     */
    private static boolean isCommentMenuConfig = false;

    /**
     * 根据配置初始化评论菜单项
     *
     * @param menuItems 评论菜单项设置
     */
    public void initWeiboCommentMenuItems(IConfigBean menuItems) {

        // Only ever turns flags on: flags left true by an earlier call or by a setter stay true,
        // and a null bean changes nothing.
        if (menuItems != null) {
            int count = menuItems.getGroupItemCount("weibo_comment_action_list");

            for (int i = 0; i < count; ++i) {
                String menuItem = menuItems.getProperty("weibo_comment_action_list", i, "weibo_comment_action_item");
                if (!TextUtils.isEmpty(menuItem)) {
                    // Substring checks run in this order, so a key containing "reply" is never
                    // counted as praise or tread.
                    if (menuItem.contains("reply")) {
                        isCommentMenuConfig = true;
                    } else if (menuItem.contains("praise")) {
                        // Praise and top_tread exclude each other and whichever is met first wins.
                        // For the sequence praise, top_tread only the praise flag is set.
                        if (!isUpStepMenuConfig) {
                            isPraiseMenuConfig = true;
                        }
                    } else if (menuItem.contains("top_tread")) {
                        if (!isPraiseMenuConfig) {
                            isUpStepMenuConfig = true;
                        }
                    }
                }
            }
        }
    }


    public static boolean isWeiboCommentSortEnable() {
        return weiboCommentSortEnable;
    }

    public static void setWeiboCommentSortEnable(boolean weiboCommentSortEnable) {
        CommentMenuManager.weiboCommentSortEnable = weiboCommentSortEnable;
    }


    public static boolean isPraiseMenuConfig() {
        return isPraiseMenuConfig;
    }

    public static void setIsPraiseMenuConfig(boolean isPraiseMenuConfig) {
        CommentMenuManager.isPraiseMenuConfig = isPraiseMenuConfig;
    }

    public static boolean isUpStepMenuConfig() {
        return isUpStepMenuConfig;
    }

    public static void setIsUpStepMenuConfig(boolean isUpStepMenuConfig) {
        CommentMenuManager.isUpStepMenuConfig = isUpStepMenuConfig;
    }

    public static boolean isCommentMenuConfig() {
        return isCommentMenuConfig;
    }

    public static void setIsCommentMenuConfig(boolean isCommentMenuConfig) {
        CommentMenuManager.isCommentMenuConfig = isCommentMenuConfig;
    }

    public List<String> getAllCountObjectType() {
        List<String> allCountObjectType = new ArrayList<>();
        allCountObjectType.add("comment");
        // With tread enabled both praise and tread counts are requested; with only praise enabled,
        // just praise; otherwise comment alone. Example: praise false and tread true gives
        // comment, praise, tread.
        if (isUpStepMenuConfig()) {
            allCountObjectType.add("praise");
            allCountObjectType.add("tread");
        } else if (isPraiseMenuConfig()) {
            allCountObjectType.add("praise");
        }
        return allCountObjectType;
    }

}
