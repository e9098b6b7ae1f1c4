package com.nd.android.forum.bean.user;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * The image servlet's session for uploading a post's pictures, as the forum's server answers it: its fields, which no
 * code of the app reads.
 */
public class ForumImageSession extends ForumBaseType {
    private static final long serialVersionUID = 1L;
}
