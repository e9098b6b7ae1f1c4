package com.nd.android.forum.dao.section.bean;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 版块创建信息 (what a section to be created is checked with; no built caller sets a field of it yet)
 */
public class ForumSectionCreateInfo extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
