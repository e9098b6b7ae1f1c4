package com.nd.android.forum.dao.post;

import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 帖子列表（时间线）
 */
public class ForumPostTimeLineDao extends RestDao<ForumPostParam> {

    @Override
    protected String getResourceUri() {
        return "${ForumUrl}posts";
    }

    /** 版块的帖子列表: base + "/sections/{sectionId}?start_post_id=…&$limit=…&$count=…" */
    public ForumPostList getSectionPostList(String sectionId, long startPostId, int limit, boolean count)
            throws DaoException {
        return list("sections" + File.separator + sectionId + "?start_post_id=" + startPostId, limit, count);
    }

    /** 我订阅的版块的帖子 */
    public ForumPostList getMyRssPostList(long startPostId, int limit, boolean count) throws DaoException {
        return list("rss?start_post_id=" + startPostId, limit, count);
    }

    /** 我发表的帖子 */
    public ForumPostList getMyPostList(int offset, int limit, boolean count) throws DaoException {
        return list("mine?$offset=" + offset, limit, count);
    }

    /** 我评论过的帖子 */
    public ForumPostList getMyThreadJoinPostList(int offset, int limit, boolean count) throws DaoException {
        return list("thread_joined?$offset=" + offset, limit, count);
    }

    /** 同城的帖子 */
    public ForumPostList getCityPostList(String latitude, String longitude, long startPostId, int limit,
                                         boolean count) throws DaoException {
        return list("city?lat=" + latitude + "&lng=" + longitude + "&start_post_id=" + startPostId, limit, count);
    }

    private ForumPostList list(String pathAndQuery, int limit, boolean count) throws DaoException {
        return get(getResourceUri() + File.separator + pathAndQuery + "&$limit=" + limit + "&$count=" + count,
                null, ForumPostList.class);
    }
}
