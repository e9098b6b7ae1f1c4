package com.nd.android.forum.dao.thread.bean;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 发表评论的请求体
 */
public class ForumThreadParam extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
