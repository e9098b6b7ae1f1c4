package com.nd.android.forum.service;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.post.ForumThreadList;
import com.nd.android.forum.dao.thread.bean.ForumThreadParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 评论服务：帖子的评论（跟帖）
 */
public interface IForumThreadService {

    ForumThreadInfo createThread(ForumThreadParam threadParam) throws DaoException;

    ForumThreadInfo deleteThread(String threadId) throws DaoException;

    ForumThreadList getPostThreadList(String postId, long minThreadId, int limit, boolean count) throws DaoException;

    ForumThreadList getPostReplyMeThreadList(long maxThreadId, int limit, boolean count) throws DaoException;

    ForumThreadList getThreadList(List<String> threadIds) throws DaoException;
}
