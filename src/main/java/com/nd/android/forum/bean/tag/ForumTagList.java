package com.nd.android.forum.bean.tag;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 标签列表 (no built code reads its items yet)
 */
public class ForumTagList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
