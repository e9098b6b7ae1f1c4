/*
 * Treats a comment as a second-level reply only when both its parent object id and object id are
 * non-empty and not "0"; a null comment is never one.
 */
package com.nd.android.weiboui.utils.weibo;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogCommentExt;

/**
 * 二级评论帮助类
 *
 */
public class SecondLevelCommentHelper {
    /**
     * 是二级评论吗?
     */
    public static boolean isSecondComment(MicroblogCommentExt commentExt) {
        if (commentExt == null) {
            return false;
        }

        if (!TextUtils.isEmpty(commentExt.getParentObjectId()) && !commentExt.getParentObjectId().equals("0")
                && !TextUtils.isEmpty(commentExt.getObjectId()) && !commentExt.getObjectId().equals("0")) {
            return true;
        }

        return false;
    }
}
