package com.nd.android.forum.bean.section;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * The category of a forum section: the forum's server sends it with its own fields, which no code of the app reads.
 */
public class ForumCategoryInfo extends ForumBaseType {
    private static final long serialVersionUID = 1L;
}
