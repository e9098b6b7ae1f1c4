package com.nd.android.forum.dao.post;

import com.nd.android.forum.bean.counter.ForumPostCounterList;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.List;

/**
 * 帖子
 */
public class ForumPostDao extends RestDao<ForumPostParam> {

    @Override
    protected String getResourceUri() {
        return "${ForumUrl}posts";
    }

    /** 发表帖子 */
    public ForumPostInfo createPost(ForumPostParam param) throws DaoException {
        return post(param, null, ForumPostInfo.class);
    }

    /** 帖子详情: base + "/{postId}" */
    public ForumPostInfo getPostDetail(String postId) throws DaoException {
        return get(getResourceUri() + File.separator + postId, null, ForumPostInfo.class);
    }

    /** 删除帖子 */
    public ForumPostInfo deletePost(String postId) throws DaoException {
        setObjId(postId);
        return delete(null, ForumPostInfo.class);
    }

    /** 批量获取帖子详情: the ids are posted to base + "/list" */
    public ForumPostList getPostDetailList(List<String> postIds) throws DaoException {
        return post(getResourceUri() + File.separator + "list", postIds, null, ForumPostList.class);
    }

    /** 批量获取帖子计数: the ids are posted to base + "/counters" */
    public ForumPostCounterList getPostCounterList(List<String> postIds) throws DaoException {
        return post(getResourceUri() + File.separator + "counters", postIds, null, ForumPostCounterList.class);
    }
}
