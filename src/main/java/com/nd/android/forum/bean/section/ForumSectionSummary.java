package com.nd.android.forum.bean.section;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * The summary of the forum section that a post belongs to: the forum's server sends it with its own fields, which no code of the app reads.
 */
public class ForumSectionSummary extends ForumBaseType {
    private static final long serialVersionUID = 1L;
}
