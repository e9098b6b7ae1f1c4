package com.nd.android.forum.bean.counter;

import com.nd.android.forum.bean.base.ForumBaseType;

/**
 * 帖子计数列表 (the counters of posts; no built code reads them yet)
 */
public class ForumPostCounterList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
}
