package com.nd.android.forum.dao.recommand;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 帖子推荐: base "posts/{postId}/recommend", PUT sets it, DELETE takes it back
 */
public class ForumRecommandDao extends RestDao<ForumPostParam> {

    @Override
    protected String getResourceUri() {
        return "${ForumUrl}posts";
    }

    public ForumPostInfo recommandPost(String postId) throws DaoException {
        return put(recommendUri(postId), null, null, ForumPostInfo.class);
    }

    public ForumPostInfo cancelRecommandPost(String postId) throws DaoException {
        return delete(recommendUri(postId), null, ForumPostInfo.class);
    }

    private String recommendUri(String postId) {
        return getResourceUri() + File.separator + postId + File.separator + "recommend";
    }
}
