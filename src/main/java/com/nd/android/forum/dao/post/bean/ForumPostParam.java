package com.nd.android.forum.dao.post.bean;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 发表帖子的请求体 (the body of a new post; no built caller sets a field of it yet)
 */
public class ForumPostParam extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
