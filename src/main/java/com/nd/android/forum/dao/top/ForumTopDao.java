package com.nd.android.forum.dao.top;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 帖子置顶: base "posts/{postId}/top", PUT sets it, DELETE takes it back
 */
public class ForumTopDao extends RestDao<ForumPostParam> {

    @Override
    protected String getResourceUri() {
        return "${ForumUrl}posts";
    }

    public ForumPostInfo topPost(String postId) throws DaoException {
        return put(topUri(postId), null, null, ForumPostInfo.class);
    }

    public ForumPostInfo cancelTopPost(String postId) throws DaoException {
        return delete(topUri(postId), null, ForumPostInfo.class);
    }

    private String topUri(String postId) {
        return getResourceUri() + File.separator + postId + File.separator + "top";
    }
}
