package com.nd.android.forum.bean.post;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 帖子列表 (no built code reads its items yet)
 */
public class ForumPostList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
