package com.nd.android.forum.bean.tag;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * A tag of a forum section: the forum's server sends it with its own fields, which no code of the app reads.
 */
public class ForumTagInfo extends ForumBaseType {
    private static final long serialVersionUID = 1L;
}
