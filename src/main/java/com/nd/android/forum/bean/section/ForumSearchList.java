package com.nd.android.forum.bean.section;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 搜索信息列表 (no built code reads its items yet)
 */
public class ForumSearchList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
