package com.nd.android.forum.dao.section.bean;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 创建/编辑版块的请求体 (the body of a new or edited section; no built caller sets a field of it yet)
 */
public class ForumSectionParam extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
