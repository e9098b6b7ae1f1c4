package com.nd.android.forum.bean.geo;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * The place where a post or thread was written: the forum's server sends it with its own fields, which no code of the app reads.
 */
public class ForumGeographyInfo extends ForumBaseType {
    private static final long serialVersionUID = 1L;
}
