package com.nd.android.forum.bean.section;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 版块分类列表 (no built code reads its items yet)
 */
public class ForumCategoryList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
