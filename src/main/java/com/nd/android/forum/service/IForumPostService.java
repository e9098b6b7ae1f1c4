package com.nd.android.forum.service;

import com.nd.android.forum.bean.counter.ForumPostCounterList;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.bean.report.ForumReportInfo;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.android.forum.dao.report.bean.ForumReportParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 帖子服务：帖子，举报、置顶、推荐，帖子列表
 */
public interface IForumPostService {

    ForumPostInfo createPost(ForumPostParam param) throws DaoException;

    ForumPostInfo getPostDetail(String postId) throws DaoException;

    ForumPostInfo deletePost(String postId) throws DaoException;

    ForumPostList getPostDetailList(List<String> postIds) throws DaoException;

    ForumPostCounterList getPostCounterList(List<String> postIds) throws DaoException;

    ForumReportInfo reportPost(ForumReportParam param) throws DaoException;

    ForumPostInfo topPost(String postId) throws DaoException;

    ForumPostInfo cancelTopPost(String postId) throws DaoException;

    ForumPostInfo recommandPost(String postId) throws DaoException;

    ForumPostInfo cancelRecommandPost(String postId) throws DaoException;

    ForumPostList getSectionPostList(String sectionId, long startPostId, int limit, boolean count) throws DaoException;

    ForumPostList getMyRssPostList(long startPostId, int limit, boolean count) throws DaoException;

    ForumPostList getMyPostList(int offset, int limit, boolean count) throws DaoException;

    ForumPostList getMyThreadJoinPostList(int offset, int limit, boolean count) throws DaoException;

    ForumPostList getCityPostList(String latitude, String longitude, long startPostId, int limit, boolean count)
            throws DaoException;
}
